package com.ai.bss.resource.spec.service;

import com.ai.abc.exception.BaseException;
import com.ai.bss.infrastructure.constant.ExceptionMsgConsts;
import com.ai.bss.resource.spec.model.ResourceSpec;
import com.ai.bss.resource.spec.repository.ResourceSpecRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the resource-spec module's lookups.
 */
@Service
public class ResourceSpecService {

    @Autowired
    ResourceSpecRepository resourceSpecRepository;

    /**
     * The spec; throws when none has that id.
     */
    public ResourceSpec findResourceSpecSimpleBySpecId(Long specId) {
        ResourceSpec resourceSpec = findResourceSpecSimpleBySpecIdWithoutCheck(specId);
        if (resourceSpec == null) {
            throw new BaseException(ExceptionMsgConsts.paramNotExist("产品"));
        }
        return resourceSpec;
    }

    /**
     * The spec, or null when none has that id.
     */
    public ResourceSpec findResourceSpecSimpleBySpecIdWithoutCheck(Long specId) {
        return specId == null ? null : resourceSpecRepository.findById(specId).orElse(null);
    }
}
