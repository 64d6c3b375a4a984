package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands for the social SDK's service factory: one entity (like state) per descriptor.
 */
public class UMServiceFactory {
    private static final Map<String, SocializeEntity> entities = new HashMap<>();

    public static synchronized UMSocialService getUMSocialService(String descriptor, RequestType type) {
        SocializeEntity entity = entities.get(descriptor);
        if (entity == null) {
            entity = new SocializeEntity(descriptor);
            entities.put(descriptor, entity);
        }
        return new UMSocialService(entity);
    }
}
