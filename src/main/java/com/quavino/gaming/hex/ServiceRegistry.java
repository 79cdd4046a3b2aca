package com.quavino.gaming.hex;

import com.quavino.gaming.api.NApi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the request services such as {@link ApiService2}: each method marked {@link ApiRequest2}
 * builds, starts and returns a request to the API base of the SDK's config. {@link PathParam}
 * arguments fill the url, {@link Param} ones the params, the {@link ParamTag} class is the type
 * of the answer, and the {@link ParamMarker} callbacks take the result or the error.
 */
final class ServiceRegistry {
    private final Map<Class<?>, Object> services = new HashMap<>();

    @SuppressWarnings("unchecked")
    synchronized <T> T get(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            service = Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz},
                    (proxy, method, args) -> method.getDeclaringClass() == Object.class
                            ? method.invoke(this, args) : call(method, args == null ? new Object[0] : args));
            services.put(clazz, service);
        }
        return (T) service;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object call(Method method, Object[] args) {
        ApiRequest2 api = method.getAnnotation(ApiRequest2.class);
        if (api == null) {
            throw new UnsupportedOperationException(method.getName() + " is not a request");
        }
        List<Object> pathArgs = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        Type type = Object.class;
        ApiCallback success = null;
        ResultCallback4 error = null;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            for (Annotation a : annotations[i]) {
                if (a instanceof PathParam) {
                    pathArgs.add(args[i]);
                } else if (a instanceof Param) {
                    params.put(((Param) a).value(), args[i]);
                } else if (a instanceof ParamTag && args[i] != null) {
                    type = (Type) args[i];
                } else if (a instanceof ParamMarker && args[i] instanceof ApiCallback) {
                    success = (ApiCallback) args[i];
                } else if (a instanceof ParamMarker && args[i] instanceof ResultCallback4) {
                    error = (ResultCallback4) args[i];
                }
            }
        }
        String url = NApi.getIns().getConfig().api(api.url(), pathArgs.toArray());
        SimpleHttpRequest request = new SimpleHttpRequest<Object>(url, api.method().isEmpty() ? "GET" : api.method(), type) {
        };
        for (Map.Entry<String, Object> e : params.entrySet()) {
            request.addParam(e.getKey(), e.getValue());
        }
        return request.setSuccessCallback(success).setErrorCallback(error).enqueue();
    }
}
