/*
 * Declares reading all sounds, inserting one and deleting one; SoundDao_Impl implements it.
 */
package com.jalbevex.bastapp2.domain.db;

import com.jalbevex.bastapp2.domain.model.Sound;

import java.util.List;

public interface SoundDao {

    List<Sound> getAll();

    void insertSound(Sound sound);

    void deleteSound(Sound sound);

}
