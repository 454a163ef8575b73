/*
 * Generic contract: doParse turns a source of type S into a result T.
 */
package com.zalravik.network;

public interface Parseable<T, S>
{
	T doParse(S source);
}
