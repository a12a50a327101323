package com.tencent.imsdk;

/** Stand-in for a text element of a Tencent IM message (relay elem {"type":"text"}). */
public class TIMTextElem extends TIMElem {
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public Type getType() {
        return Type.Text;
    }
}
