/*
 * Names stored openType numbers; USER_CENTER matches the value 1.
 */
package com.dorrara.fusionviewservice.type;

public enum OpenType {
    USER_CENTER(1);

    private final int type;

    OpenType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
