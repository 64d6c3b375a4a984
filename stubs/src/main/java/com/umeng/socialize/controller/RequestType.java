package com.umeng.socialize.controller;

/**
 * Stands for the social SDK's request type.
 */
public enum RequestType {
    SOCIAL
}
