package com.ai.bss.characteristic.spec.model;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Stand-in for the characteristic module's spec value: the display text of one value of a
 * characteristic spec.
 */
@Entity
public class CharacteristicSpecValue {

    @Id
    private Long id;
    private Long specId;
    private String specValue;
    private String displayValue;

    public String getDisplayValue() {
        return displayValue;
    }
}
