package com.ai.bss.characteristic.spec.service;

import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;
import com.ai.bss.characteristic.spec.repository.CharacteristicSpecValueRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the characteristic module's display texts.
 */
@Service
public class CharacteristicSpecValueService {

    @Autowired
    CharacteristicSpecValueRepository characteristicSpecValueRepository;

    /**
     * The display text of the value of the spec, or null when there is none.
     */
    public String findBusinessSpecValueDisplayValue(Long specId, String value) {
        CharacteristicSpecValue specValue = characteristicSpecValueRepository.findBySpecIdAndSpecValue(specId, value);
        return specValue == null ? null : specValue.getDisplayValue();
    }
}
