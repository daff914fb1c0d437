/*
 * A mutable holder for one overlay shape: every field starts at zero, false or null and changes
 * only through its setter, with no checks, so a type other than 0 or 1, or corners in any order,
 * are kept as given.
 */
package bean;

/**
 * One shape of the ADAS overlay: a line (type 0) or a box (type 1) from (x0, y0) to (x1, y1),
 * with an Android colour and an optional text.
 */
public class DrawShape {
    private float x0;
    private float y0;
    private float x1;
    private float y1;
    private int type;
    /**
     * False until setDashed(true), so a new shape reads as solid.
     */
    private boolean dashed;
    /**
     * Null until set, since the text is optional; readers must allow for null.
     */
    private String textStr;
    private int color;
    /**
     * Zero until set; nothing here gives the stroke a default width.
     */
    private float stroke_width;

    public float getX0() {
        return x0;
    }

    public void setX0(float x0) {
        this.x0 = x0;
    }

    public float getY0() {
        return y0;
    }

    public void setY0(float y0) {
        this.y0 = y0;
    }

    public float getX1() {
        return x1;
    }

    public void setX1(float x1) {
        this.x1 = x1;
    }

    public float getY1() {
        return y1;
    }

    public void setY1(float y1) {
        this.y1 = y1;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDashed() {
        return dashed;
    }

    public void setDashed(boolean dashed) {
        this.dashed = dashed;
    }

    public String getTextStr() {
        return textStr;
    }

    public void setTextStr(String textStr) {
        this.textStr = textStr;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getStroke_width() {
        return stroke_width;
    }

    public void setStroke_width(float stroke_width) {
        this.stroke_width = stroke_width;
    }
}
