/*
 * Read-only holder of a currency's name, plural name and image id; nothing in this class assigns
 * these private fields, so they start as null.
 */
package com.zenvovex.api.items;

public class SKCurrency {

    public String getCurrencyName() {
        return name;
    }

    public String getCurrencyPluralName() {
        return plural_name;
    }

    public String getCurrencyImageId() {
        return currency_img_id;
    }

    private String name;
    private String plural_name;
    private String currency_img_id;
}
