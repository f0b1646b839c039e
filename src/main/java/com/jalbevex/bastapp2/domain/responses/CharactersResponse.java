/*
 * Holds the list of characters from the characters endpoint, which Gson fills from the JSON key
 * named items.
 */
package com.jalbevex.bastapp2.domain.responses;

import com.jalbevex.bastapp2.domain.model.Character;

import java.util.List;

public final class CharactersResponse {

   public final List<Character> items;

   public final List<Character> getItems() {
      return this.items;
   }

   public CharactersResponse(List<Character> items) {
      this.items = items;
   }
}
