// Stand-in for the meeting SDK's router service: a page registers the path interceptors it provides.
package us.zoom.bridge.core.interfaces.service;

import java.util.Map;

import us.zoom.proguard.PathReplaceInterceptor;

public interface PathReplaceInterceptorRegisterService {
    void registerPathReplaceInterceptor(Map<String, PathReplaceInterceptor> replaceInterceptors);
}
