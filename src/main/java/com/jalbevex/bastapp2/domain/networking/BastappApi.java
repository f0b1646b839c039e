/*
 * Declares the Retrofit service for the sound backend, where each annotated method becomes an HTTP
 * request built from its path plus the query or path value passed in. Six of the calls return a
 * Deferred of a Response, so coroutine callers await the result and then check the status and body
 * themselves. sendStats instead returns a plain Call, which callers must execute or enqueue before
 * anything is sent. Companion.create wires Gson, the coroutine call adapter and an OkHttpClient
 * into a Retrofit instance and returns the generated implementation.
 */
package com.jalbevex.bastapp2.domain.networking;

import com.jalbevex.bastapp2.domain.model.Bastats;
import com.jalbevex.bastapp2.domain.model.Character;
import com.jalbevex.bastapp2.domain.model.Sound;
import com.jalbevex.bastapp2.domain.responses.CategoriesResponse;
import com.jalbevex.bastapp2.domain.responses.CharactersResponse;
import com.jalbevex.bastapp2.domain.responses.HomeResponse;
import com.jalbevex.bastapp2.domain.responses.SearchSoundResponse;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import java.util.List;

import kotlinx.coroutines.Deferred;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BastappApi {
    /**
     * An interface field is implicitly static and final, so this single Companion gives callers
     * the BastappApi.Companion.create() form.
     */
    Companion Companion = new Companion();

    @GET("home")
    Deferred<Response<HomeResponse>> getHome();

    @GET("search")
    Deferred<Response<SearchSoundResponse>> searchSound(@Query("q") String query);

    @GET("random")
    Deferred<Response<Sound>> getRandomSound(@Query("q") String query);

    @GET("characters/{id}")
    Deferred<Response<Character>> getCharacter(@Path("id") String id);

    @GET("characters")
    Deferred<Response<CharactersResponse>> getCharacters();

    /**
     * includeCharacters=true is part of the fixed path, so every categories request asks for the
     * characters along with the categories.
     */
    @GET("categories?includeCharacters=true")
    Deferred<Response<CategoriesResponse>> getCategories();

    /**
     * Gson serializes the whole list as the JSON request body, and Retrofit's built-in adapter
     * handles the Call return type.
     */
    @POST("batchStats")
    Call<ResponseBody> sendStats(@Body List<Bastats> statsList);

    final class Companion {
        private Companion() {
        }

        /**
         * Each call builds a new Retrofit and a new OkHttpClient, so callers that want to share
         * one connection pool should keep the returned instance.
         */
        public static BastappApi create() {
            // The base URL is read once, at build time, so changing the system property afterwards
            // does not affect an instance that has already been created.
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    // The bastapp.api.url setting points the app at another backend, e.g. the
                    // local replacement in stubs/api-replacement.
                    .baseUrl(System.getProperty("bastapp.api.url", "https://api.soundboard.example"))
                    .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                    .client(new OkHttpClient())
                    .build();

            return retrofit.create(BastappApi.class);
        }
    }
}
