/*
 * Wraps whichever converter Retrofit would pick next for the same type and annotations, and steps
 * in only for empty bodies.
 */
package com.rennorix.sourcelib.net.okhttp

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * 响应体为空时返回null，否则交给下一个转换器
 */
class NullOrEmptyConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val delegate: Converter<ResponseBody, Any> = retrofit.nextResponseBodyConverter(this, type, annotations)
        // Only a declared length of exactly 0 gives null. An unknown length of -1 still goes to
        // the delegate.
        return Converter<ResponseBody, Any?> { body ->
            if (body.contentLength() == 0L) null else delegate.convert(body)
        }
    }
}
