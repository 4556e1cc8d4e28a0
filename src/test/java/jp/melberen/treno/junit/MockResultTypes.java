package jp.melberen.treno.junit;

import java.util.ArrayList;

import jp.melberen.treno.result.type.DirectionTypes;

/**
 * result type class when has not any result type.
 */
public class MockResultTypes extends DirectionTypes {

	public MockResultTypes() {
		// An empty list, so no direction type is registered.
		super(new ArrayList<>());
	}
}
