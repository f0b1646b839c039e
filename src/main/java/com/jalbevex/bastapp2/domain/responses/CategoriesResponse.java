/*
 * Holds the list of categories from the categories endpoint, which Gson fills from the JSON key
 * named items.
 */
package com.jalbevex.bastapp2.domain.responses;

import com.jalbevex.bastapp2.domain.model.Category;

import java.util.List;

public final class CategoriesResponse {

   public final List<Category> items;

   public final List<Category> getItems() {
      return this.items;
   }

   public CategoriesResponse(List<Category> items) {
      this.items = items;
   }
}
