/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose work is done by an Android native
 * library and Tencent's cloud, neither of which runs here: a text element.
 */
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public TIMTextElem() {
        super(TIMElemType.Text);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
