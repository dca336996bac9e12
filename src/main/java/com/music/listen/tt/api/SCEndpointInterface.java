/*
 * Declares the Retrofit GET requests the app makes to its track service. Each method returns an
 * unexecuted Call. The caller must execute or enqueue it to send the request, and the response
 * body is converted into the declared type. Every relative path resolves against the Retrofit base
 * URL, and every method except get_app_info sends the client id as a query parameter.
 */
package com.music.listen.tt.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SCEndpointInterface {

  /**
   * The value passed as user_id is sent under the client_id key. limit and offset page through the
   * results, and linked_partitioning is sent as given.
   */
  @GET("search/queries")
  Call<AutoComplate.Collection> getComplate(
      @Query("q") String query,
      @Query("client_id") String user_id,
      @Query("limit") int limit,
      @Query("offset") int offset,
      @Query("linked_partitioning") int linked_partitioning,
      @Query("app_version") int app_version,
      @Query("app_locale") String app_locale);

  @GET("search/tracks")
  Call<Search> getSearch(
      @Query("q") String query,
      @Query("client_id") String user_id,
      @Query("limit") int limit,
      @Query("offset") int offset,
      @Query("linked_partitioning") int linked_partitioning);
  @GET("selections")
  Call<Selections> getSelection(
          @Query("client_id") String user_id,
          @Query("limit") int limit,
          @Query("offset") int offset,
          @Query("linked_partitioning") int linked_partitioning);
  /**
   * The int id is substituted into the {id} path segment, and the response fills the four URL
   * fields of Streams.
   */
  @GET("i1/tracks/{id}/streams")
  Call<Streams> getStreams(
          @Path("id") int id,
          @Query("client_id") String client_id
          );
  @GET("playlists/{id}")
  Call<Playlist> getPlaylist(
          @Path("id") int id,
          @Query("limit") int limit,
          @Query("offset") int offset,
          @Query("linked_partitioning") int linked_partitioning,
          @Query("client_id") String client_id
  );
  @GET("users/{id}/playlists")
  Call<List<Music>> getUserPlaylist(
          @Path("id") int id,
          @Query("client_id") String client_id
  );
  @GET("tracks/{id}/related")
  Call<Search> getRelated(
          @Path("id") int id,
          @Query("client_id") String client_id,
          @Query("limit") int limit,
          @Query("offset") int offset,
          @Query("linked_partitioning") int linked_partitioning
  );

  @GET("tracks/{id}")
  Call<Music> getTrack(
          @Path("id") int id,
          @Query("client_id") String client_id
  );

  /**
   * ids is sent as a single query value, so the caller must join several ids into one string
   * before calling.
   */
  @GET("tracks")
  Call<List<Music>> getMusicMulti(
          @Query("ids") String ids,
          @Query("client_id") String client_id
  );

  /**
   * Unlike the other requests, this one takes no parameters at all.
   */
  @GET("musica.json")
  Call<Costum_api> get_app_info();
}
