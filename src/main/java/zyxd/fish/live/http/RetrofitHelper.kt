/*
 * Builds and caches one Retrofit instance and the ApiService made from it for the app's HTTP
 * calls. service() returns the cached ApiService, and otherwise creates one through getRetrofit(),
 * which targets InitConfig.getServer() with an OkHttpClient carrying the interceptor chain, a disk
 * cache and timeouts. reset() clears both, so the next service() call rebuilds them against
 * whatever server address is then configured. Both creation paths lock on the RetrofitHelper
 * class.
 */
package zyxd.fish.live.http

import android.util.Log

import com.callenia.baselibrary.utils.LogUtil

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

import zyxd.fish.live.App
import zyxd.fish.live.http.api.ApiService
import zyxd.fish.live.http.interceptor.CacheInterceptor
import zyxd.fish.live.http.interceptor.HeaderInterceptor
import zyxd.fish.live.http.interceptor.RequestEncryptInterceptor
import zyxd.fish.live.http.interceptor.ResponseDecryptInterceptor
import zyxd.fish.live.http.interceptor.SaveCookieInterceptor
import zyxd.fish.live.http.log.MyLogger
import zyxd.fish.live.manager.InitConfig

object RetrofitHelper {
    private var retrofit: Retrofit? = null
    private var apiService: ApiService? = null
    val VERIFY_HOST_NAME_ARRAY = arrayOf<String>()

    fun service(): ApiService {
        synchronized(RetrofitHelper::class.java) {
            // Reuse happens only when both are present; if either is missing, both are cleared so
            // the new service always comes from a freshly built Retrofit.
            if (apiService != null && retrofit != null) return apiService!!
            retrofit = null
            apiService = null
            val service = getRetrofit()!!.create(ApiService::class.java) as ApiService
            apiService = service
            return apiService as ApiService
        }
    }

    /**
     * Runs without the lock; the next service() call rebuilds the client and rereads the base URL.
     */
    fun reset() {
        apiService = null
        retrofit = null
    }

    private fun getRetrofit(): Retrofit? {
        if (retrofit == null) {
            synchronized(RetrofitHelper::class.java) {
                // Checked again inside the lock so two threads racing past the outer check build
                // only one Retrofit.
                if (retrofit == null) {
                    LogUtil.d("重置网络请求")
                    retrofit = Retrofit.Builder()
                            .baseUrl(InitConfig.getServer())
                            .client(getOkHttpClient())
                            .addConverterFactory(MoshiConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                }
            }
        }
        return retrofit
    }

    private fun getOkHttpClient(): OkHttpClient {
        Log.e("homenamever","---111")
        val builder = OkHttpClient().newBuilder()
        Log.e("homenamever","---222")
        val httpLoggingInterceptor = HttpLoggingInterceptor(MyLogger())
        // At NONE the logging interceptor writes nothing to MyLogger.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        val HTTP_CACHE_PATH = App.context.cacheDir
        // 1024 * 1024 * 50 = 52,428,800 bytes is the cap for responses cached under
        // cacheDir/cache.
        val HTTP_CACHE_SIZE: Long = 1024 * 1024 * 50 //50M
        val cacheDirectory = File(HTTP_CACHE_PATH, "cache")
        val cache = Cache(cacheDirectory, HTTP_CACHE_SIZE)
        // Interceptors run in the order added for requests and in reverse for responses, so
        // HeaderInterceptor handles a request before RequestEncryptInterceptor does, while
        // CacheInterceptor and SaveCookieInterceptor handle a response before
        // ResponseDecryptInterceptor does.
        builder.addInterceptor(httpLoggingInterceptor)
        builder.addInterceptor(HeaderInterceptor())
        builder.addInterceptor(RequestEncryptInterceptor())
        builder.addInterceptor(ResponseDecryptInterceptor())
        builder.addInterceptor(SaveCookieInterceptor())
        builder.addInterceptor( CacheInterceptor())
        builder.cache(cache)
        builder.connectTimeout(60L, TimeUnit.SECONDS)
        builder.readTimeout(60L, TimeUnit.SECONDS)
        builder.writeTimeout(60L, TimeUnit.SECONDS)
        builder.retryOnConnectionFailure(true)
        return builder.build()
    }
}
