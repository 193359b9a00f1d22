/*
 * Mutable holder for how one piece of text is styled: its content, a color string, bold and
 * underline flags and a text size. Every field starts at null, false or 0 until it is set.
 */
package zyxd.fish.live.bean;

/**
 * 一段文字里要特殊显示的部分：内容、颜色（#RRGGBB）、加粗、下划线、字号（dp，0 为不改）
 */
public class TextSpecialStyle {
    private String content;
    private String color;
    private boolean bold;
    private boolean underLine;
    private int textSize;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isUnderLine() {
        return underLine;
    }

    public int getTextSize() {
        return textSize;
    }
}
