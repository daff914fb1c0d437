package bean;

/**
 * One bit of a CAN frame: the frame id (8 hex digits), the bit's position in the data, its value
 * (0/1) and how often it changed.
 */
public class OBDAutoCrackElement {
    private String id;
    private int index;
    private int value;
    private int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "OBDAutoCrackElement [id=" + id + ", index=" + index + ", value=" + value + ", count=" + count + "]";
    }
}
