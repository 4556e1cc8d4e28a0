/*
 * Provides a RequestValueMappers holding no mappers, built from an empty list.
 */
package jp.melberen.treno.junit;

import java.util.Collections;

import jp.melberen.treno.context.RequestValueMappers;

/**
 * Mocked RequestValueMappers
 * Has no RequestValueMapper
 */
public class MockRequestValueMappers extends RequestValueMappers {

	public MockRequestValueMappers() {
		// Collections.EMPTY_LIST is immutable and shared.
		super(Collections.EMPTY_LIST);
	}
}
