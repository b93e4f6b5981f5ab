/*
 * Lets Retrofit return null for a response body of length zero and hands every other body to the
 * next converter in the chain.
 */
package com.example.lib_net.factory

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class NullOnEmptyConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val delegate = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        // A length of -1, which OkHttp gives when the length is unknown, still goes to the
        // delegate.
        return Converter<ResponseBody, Any?> { if (it.contentLength() == 0L) null else delegate.convert(it) }
    }
}
