/*
 * Wraps the sound list returned by the search endpoint, which Gson reads from the JSON key named
 * items.
 */
package com.jalbevex.bastapp2.domain.responses;

import com.jalbevex.bastapp2.domain.model.Sound;

import java.util.List;

public final class SearchSoundResponse {

   public final List<Sound> items;

   public final List<Sound> getItems() {
      return this.items;
   }

   public SearchSoundResponse(List<Sound> items) {
      this.items = items;
   }
}
