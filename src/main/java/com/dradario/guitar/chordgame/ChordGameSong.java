/*
 * Describes one song in the chord game: its identifiers and file location, chord names, a
 * priority, score values, and a set of lock, display and download flags. A mask-based constructor
 * replaces any argument whose bit is set with a default, and the no-argument constructor uses it
 * to build an all-default instance. Four flags and the high score can change later through
 * setters. isDownloaded checks the file system to decide availability. Equality and hashing cover
 * all 18 fields.
 */
package com.dradario.guitar.chordgame;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.dradario.bundle.SongPackLoader;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 *  Chord game song model.
 *
 */
public final class ChordGameSong {

    private int songId;
    private String hash;
    private String fileName;
    private String title;
    private String url;
    private List<String> chords;
    private int priority;
    private boolean isLockedByAds;
    private boolean isNew;
    private boolean isSkullShown;
    /**
     * When true, isDownloaded returns true without any file check.
     */
    private boolean isAsset;
    private int highScore;
    private int maxScore;
    private boolean autoDownload;
    private boolean played;
    private boolean devOnly;
    private boolean isOnlyInFull;
    private boolean isLockedByBundle;

    /**
     * The four strings and the chord list must be non-null, or the intrinsic checks throw. The
     * list reference is stored as given, so later changes to that list show through getChords.
     */
    private ChordGameSong(int songId, String hash, String fileName, String title, String url, List<String> chords, int priority, boolean isLockedByAds, boolean isNew, boolean isSkullShown, boolean isAsset, int highScore, int maxScore, boolean autoDownload, boolean played, boolean devOnly, boolean isOnlyInFull, boolean isLockedByBundle) {
        Intrinsics.checkParameterIsNotNull(hash, "hash");
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(chords, "chords");
        this.songId = songId;
        this.hash = hash;
        this.fileName = fileName;
        this.title = title;
        this.url = url;
        this.chords = chords;
        this.priority = priority;
        this.isLockedByAds = isLockedByAds;
        this.isNew = isNew;
        this.isSkullShown = isSkullShown;
        this.isAsset = isAsset;
        this.highScore = highScore;
        this.maxScore = maxScore;
        this.autoDownload = autoDownload;
        this.played = played;
        this.devOnly = devOnly;
        this.isOnlyInFull = isOnlyInFull;
        this.isLockedByBundle = isLockedByBundle;
    }

    /**
     * Each bit k of the mask, from 1 for songId up to 131072 for isLockedByBundle, swaps the k-th
     * argument for its default: 0, false, an empty string or Kotlin's EmptyList. For example, mask
     * 5 (1 + 4) defaults songId and fileName and keeps the rest. Defaults are chosen before the
     * primary constructor's null checks run, so a null passed where the bit is set is accepted.
     */
    public ChordGameSong(int songId, String hash, String fileName, String title, String url, List chords, int priority, boolean isLockedByAds, boolean isNew, boolean isSkullShown, boolean isAsset, int highScore, int maxScore, boolean autoDownload, boolean played, boolean devOnly, boolean isOnlyInFull, boolean isLockedByBundle, int i) {
        this((i & 1) != 0 ? 0 : songId, (i & 2) != 0 ? "" : hash, (i & 4) != 0 ? "" : fileName, (i & 8) != 0 ? "" : title, (i & 16) != 0 ? "" : url, (i & 32) != 0 ? (List) EmptyList.INSTANCE : chords, (i & 64) != 0 ? 0 : priority, (i & 128) != 0 ? false : isLockedByAds, (i & 256) != 0 ? false : isNew, (i & 512) != 0 ? false : isSkullShown, (i & 1024) != 0 ? false : isAsset, (i & 2048) != 0 ? 0 : highScore, (i & 4096) != 0 ? 0 : maxScore, (i & 8192) != 0 ? false : autoDownload, (i & 16384) != 0 ? false : played, (32768 & i) != 0 ? false : devOnly, (65536 & i) != 0 ? false : isOnlyInFull, (131072 & i) != 0 ? false : isLockedByBundle);
    }

    public final int getSongId() {
        return this.songId;
    }

    public final String getHash() {
        return this.hash;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Returns the stored list itself. When it was defaulted, this is Kotlin's shared EmptyList,
     * which cannot be modified.
     */
    public final List<String> getChords() {
        return this.chords;
    }

    public final int getPriority() {
        return this.priority;
    }

    /**
     * Only setLockedByAds, setNew, setHighScore, setPlayed and setLockedByBundle change state
     * after construction, and each one also changes equals and hashCode.
     */
    public final void setLockedByAds(boolean isLockedByAds) {
        this.isLockedByAds = isLockedByAds;
    }

    public final boolean isLockedByAds() {
        return this.isLockedByAds;
    }

    public final void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public final boolean isNew() {
        return this.isNew;
    }

    public final boolean isSkullShown() {
        return this.isSkullShown;
    }

    public final boolean isAsset() {
        return this.isAsset;
    }

    /**
     * Stores the value as given; it is not compared here with maxScore or with the previous high
     * score.
     */
    public final void setHighScore(int i) {
        this.highScore = i;
    }

    public final int getHighScore() {
        return this.highScore;
    }

    public final int getMaxScore() {
        return this.maxScore;
    }

    public final boolean isAutoDownload() {
        return this.autoDownload;
    }

    public final void setPlayed(boolean played) {
        this.played = played;
    }

    public final boolean isPlayed() {
        return this.played;
    }

    public final boolean isDevOnly() {
        return this.devOnly;
    }

    public final boolean isOnlyInFull() {
        return this.isOnlyInFull;
    }

    public final void setLockedByBundle(boolean z) {
        this.isLockedByBundle = z;
    }

    public final boolean isLockedByBundle() {
        return this.isLockedByBundle;
    }

    /**
     * All 18 mask bits are set (262143 is 2^18 - 1), so every field takes its default: zero
     * numbers, empty strings, an empty chord list and every flag false.
     */
    public ChordGameSong() {
        this(0, null, null, null, null, null, 0, false, false, false, false, 0, 0, false, false, false, false, false, 262143);
    }

    /**
     * Bundled assets count as downloaded at once. Any other song counts only when its MIDI file
     * exists in external storage.
     */
    public final boolean isDownloaded() {
        boolean z = true;
        if (!this.isAsset) {
            Files files = Gdx.files;
            SongPackLoader songPackLoader = SongPackLoader.instance;
            // Goes through Gdx.files, so it needs the libGDX backend to be initialised. The path
            // comes from SongPackLoader.getMidiPath for this song.
            if (!files.external(SongPackLoader.getMidiPath(this)).exists()) {
                z = false;
            }
        }
        return z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ChordGameSong)) {
                return false;
            }
            ChordGameSong chordGameSong = (ChordGameSong) obj;
            // Covers the mutable fields too. A song changed through a setter while it is a key in
            // a hash-based set or map will no longer be found there.
            if (!(this.songId == chordGameSong.songId && Intrinsics.areEqual((Object) this.hash, (Object) chordGameSong.hash) && Intrinsics.areEqual((Object) this.fileName, (Object) chordGameSong.fileName) && Intrinsics.areEqual((Object) this.title, (Object) chordGameSong.title) && Intrinsics.areEqual((Object) this.url, (Object) chordGameSong.url) && Intrinsics.areEqual((Object) this.chords, (Object) chordGameSong.chords) && this.priority == chordGameSong.priority && this.isLockedByAds == chordGameSong.isLockedByAds && this.isNew == chordGameSong.isNew && this.isSkullShown == chordGameSong.isSkullShown && this.isAsset == chordGameSong.isAsset && this.highScore == chordGameSong.highScore && this.maxScore == chordGameSong.maxScore && this.autoDownload == chordGameSong.autoDownload && this.played == chordGameSong.played && this.devOnly == chordGameSong.devOnly && this.isOnlyInFull == chordGameSong.isOnlyInFull && this.isLockedByBundle == chordGameSong.isLockedByBundle)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the 18 fields in equals order with multiplier 31. A null string or list adds 0,
        // and each boolean adds 1 when true.
        int i = this.songId * 31;
        String str = this.hash;
        int i2 = 0;
        int hashCode = ((str != null ? str.hashCode() : 0) + i) * 31;
        String str2 = this.fileName;
        int hashCode2 = ((str2 != null ? str2.hashCode() : 0) + hashCode) * 31;
        String str3 = this.title;
        int hashCode3 = ((str3 != null ? str3.hashCode() : 0) + hashCode2) * 31;
        String str4 = this.url;
        int hashCode4 = ((str4 != null ? str4.hashCode() : 0) + hashCode3) * 31;
        List<String> list = this.chords;
        int hashCode5 = (((hashCode4 + (list != null ? list.hashCode() : 0)) * 31) + this.priority) * 31;
        boolean z10 = this.isLockedByAds;
        int i3 = 1;
        if (z10) {
            z10 = true;
        }
        int i4 = (hashCode5 + (z10 ? 1 : 0)) * 31;
        boolean z11 = this.isNew;
        if (z11) {
            z11 = true;
        }
        int i5 = (i4 + (z11 ? 1 : 0)) * 31;
        boolean z12 = this.isSkullShown;
        if (z12) {
            z12 = true;
        }
        int i6 = (i5 + (z12 ? 1 : 0)) * 31;
        boolean z13 = this.isAsset;
        if (z13) {
            z13 = true;
        }
        int i7 = (((((i6 + (z13 ? 1 : 0)) * 31) + this.highScore) * 31) + this.maxScore) * 31;
        boolean z14 = this.autoDownload;
        if (z14) {
            z14 = true;
        }
        int i8 = (i7 + (z14 ? 1 : 0)) * 31;
        boolean z15 = this.played;
        if (z15) {
            z15 = true;
        }
        int i9 = (i8 + (z15 ? 1 : 0)) * 31;
        boolean z16 = this.devOnly;
        if (z16) {
            z16 = true;
        }
        int i10 = (i9 + (z16 ? 1 : 0)) * 31;
        boolean z17 = this.isOnlyInFull;
        if (z17) {
            z17 = true;
        }
        int i11 = (i10 + (z17 ? 1 : 0)) * 31;
        // i3 stays 1 when isLockedByBundle is set and is replaced by 0 otherwise.
        if (!this.isLockedByBundle) {
            i3 = i2;
        }
        return i11 + i3;
    }

    @Override
    public final String toString() {
        // The songId field is labelled id in this text form.
        return "ChordGameSong(id=" + this.songId + ", hash=" + this.hash + ", fileName=" + this.fileName + ", title=" + this.title + ", url=" + this.url + ", chords=" + this.chords + ", priority=" + this.priority + ", isLockedByAds=" + this.isLockedByAds + ", isNew=" + this.isNew + ", isSkullShown=" + this.isSkullShown + ", isAsset=" + this.isAsset + ", highScore=" + this.highScore + ", maxScore=" + this.maxScore + ", autoDownload=" + this.autoDownload + ", played=" + this.played + ", devOnly=" + this.devOnly + ", isOnlyInFull=" + this.isOnlyInFull + ", isLockedByBundle=" + this.isLockedByBundle + ")";
    }
}
