package com.github.aurae.retrofit2;

import com.bluelinelabs.logansquare.LoganSquare;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Stand-in for the LoganSquare converter of Retrofit (not served): reads and writes JSON bodies
 * through LoganSquare for the classes LoganSquare has a mapper for, and declines every other type.
 */
public final class LoganSquareConverterFactory extends Converter.Factory {

    public static LoganSquareConverterFactory create() {
        return new LoganSquareConverterFactory();
    }

    private static boolean mapped(Type type) {
        return type instanceof Class && LoganSquare.supports((Class<?>) type);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!mapped(type)) {
            return null;
        }
        return body -> {
            try (body) {
                return LoganSquare.parse(body.byteStream(), (Class<?>) type);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!mapped(type)) {
            return null;
        }
        return value -> RequestBody.create(LoganSquare.serialize(value), MediaType.get("application/json; charset=UTF-8"));
    }
}
