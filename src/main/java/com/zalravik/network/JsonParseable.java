/*
 * Narrows Parseable to String sources, so parsers take raw reply text.
 */
package com.zalravik.network;

public interface JsonParseable<T>
        extends Parseable<T, String>
{}
