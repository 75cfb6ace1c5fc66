/*
 * Holds an ID, display text and price as strings; toString returns only the text, so a view that
 * renders items through toString, as ArrayAdapter does, shows just that.
 */
package com.fenlavio.oep.bean;

public class SpinnerItem {

    private String ID = "";
    private String Value = "";
    private String Price = "";


    public SpinnerItem() {
        this.ID = "";
        this.Value = "";
    }

    public SpinnerItem(String Value, String ID, String Price) {
        this.Value = Value;
        this.ID = ID;
        this.Price = Price;

    }

    public String GetID() {
        return this.ID;
    }

    public String GetPrice() {
        return this.Price;
    }

    public String GetValue() {
        return this.Value;
    }

    @Override
    public String toString() {
        return this.Value;
    }
}
