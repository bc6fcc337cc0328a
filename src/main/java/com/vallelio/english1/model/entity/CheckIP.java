package com.vallelio.english1.model.entity;

/**
 * Answer of the IP-check server: {"is_valid": true|false}.
 */
public class CheckIP
{
    /**
     * The field name is the JSON key "is_valid". Renaming it leaves the value false for every
     * answer.
     */
    private boolean is_valid;

    public boolean isIs_valid() {
        return is_valid;
    }
}
