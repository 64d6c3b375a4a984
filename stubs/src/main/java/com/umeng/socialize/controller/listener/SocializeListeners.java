package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;

/**
 * Stands for the social SDK's listener interfaces: a() on start, the other a(...) on completion.
 */
public class SocializeListeners {

    public interface SnsPostListener {
        void a();

        void a(g platform, int eCode, m entity);
    }

    public interface SocializeClientListener {
        void a();

        void a(int status, m entity);
    }
}
