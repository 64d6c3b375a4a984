package com.umeng.socialize.controller;

import com.umeng.socialize.bean.m;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands for the social SDK's service factory: one entity (like state) per descriptor.
 */
public class c {
    private static final Map<String, m> entities = new HashMap<>();

    public static synchronized UMSocialService a(String descriptor, a_2 type) {
        m entity = entities.get(descriptor);
        if (entity == null) {
            entity = new m(descriptor);
            entities.put(descriptor, entity);
        }
        return new UMSocialService(entity);
    }
}
