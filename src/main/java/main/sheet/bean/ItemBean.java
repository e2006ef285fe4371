/*
 * A plain holder; both fields are set and read without any checks.
 */
package main.sheet.bean;

/** A home grid item: its icon (drawable id) and name. */
public class ItemBean {
    /**
     * address is an int resource id, not a location. It reads 0 when unset, which no Android
     * resource id uses.
     */
    private int address;
    private String name;

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
