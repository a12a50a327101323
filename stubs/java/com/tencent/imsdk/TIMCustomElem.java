package com.tencent.imsdk;

/** Stand-in for a custom element of a Tencent IM message (relay elem {"type":"custom","data"}). */
public class TIMCustomElem extends TIMElem {
    private String data;

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public Type getType() {
        return Type.Custom;
    }
}
