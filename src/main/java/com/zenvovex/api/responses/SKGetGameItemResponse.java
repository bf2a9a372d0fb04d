package com.zenvovex.api.responses;

import java.util.Map;

public class SKGetGameItemResponse extends SKBase {

	private Map<String, Integer> items;

	/**
	 * @return the quantity the user holds of each item, by the item's string ID
	 */
	public Map<String, Integer> getItems() {
		return items;
	}

}
