package com.zalravik.network;

/**
 * This is a generic conversion from a source S to a result T.
 */
public abstract interface Parseable<T, S>
{
	public abstract T doParse(S s2S);
}
