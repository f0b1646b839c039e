/*
 * Carries the three lists from the home endpoint: trending characters, top characters and
 * most-shared sounds. Gson fills each field from the JSON key of the same name. The constructor
 * and getters only store and return the lists, and a key missing from the JSON leaves its field
 * null.
 */
package com.jalbevex.bastapp2.domain.responses;

import com.jalbevex.bastapp2.domain.model.Character;
import com.jalbevex.bastapp2.domain.model.Sound;

import java.util.List;

public final class HomeResponse {

   public final List<Character> trending;
   public final List<Character> topCharacters;
   public final List<Sound> mostSharedSounds;

   public final List<Character> getTrending() {
      return this.trending;
   }

   public final List<Character> getTopCharacters() {
      return this.topCharacters;
   }

   public final List<Sound> getMostSharedSounds() {
      return this.mostSharedSounds;
   }

   public HomeResponse(List<Character> trending, List<Character> topCharacters, List<Sound> mostSharedSounds) {
      this.trending = trending;
      this.topCharacters = topCharacters;
      this.mostSharedSounds = mostSharedSounds;
   }
}
