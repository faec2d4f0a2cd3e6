/*
 * Checks the data rules under Robolectric against real SharedPreferences and assets. It covers
 * when Resume keeps a position, how positions format, and how SourceStore cleans and stores
 * sources. It also checks that sources and films round-trip through a Parcel, how Catalog sorts
 * and groups, and how SourceKind parses names.
 */
package com.garsalia.tv.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only id, title and runtime vary; the video and mirror URLs are built from the id.
     */
    static Film film(String id, String title, int runtime) {
        return new Film(id, title, 2019, "Strand", "Note", runtime, 10, "HD", "PD", "Archive",
                "https://v.example/" + id + ".mp4", "https://m.example/" + id + ".mp4", "");
    }

    @Test
    public void resumeKeepsOnlyPositionsWorthResuming() {
        Resume resume = new Resume(context);
        Film f = film("a", "A", 10);
        resume.save(f, 60_000, 600_000);
        assertEquals(60_000, resume.positionOf(f));
        // 60,000 of 600,000 ms is a fraction of 0.1.
        assertEquals(0.1f, resume.progressFraction(f), 1e-6);
        resume.save(f, 70_000, 0);
        assertEquals("a non-positive duration leaves the saved data", 60_000, resume.positionOf(f));
        // 480,000 of 600,000 leaves exactly 120,000 ms, and that already clears the position.
        resume.save(f, 480_000, 600_000);
        assertEquals("inside the last two minutes counts as finished", 0, resume.positionOf(f));
        // A valid position is stored first, so the next line shows that a short save clears it,
        // not that it is merely skipped.
        resume.save(f, 60_000, 600_000);
        resume.save(f, 29_999, 600_000);
        assertEquals("under thirty seconds is forgotten", 0, resume.positionOf(f));
        assertEquals(0f, resume.progressFraction(f), 0f);
    }

    @Test
    public void inProgressListsStartedFilmsMostRecentFirst() throws Exception {
        Resume resume = new Resume(context);
        Film first = film("first", "First", 10), second = film("second", "Second", 10), idle = film("idle", "Idle", 10);
        resume.save(first, 40_000, 600_000);
        // The short sleep gives the two saves distinct times, so recency orders them; idle was
        // never saved and is left out.
        Thread.sleep(5);
        resume.save(second, 40_000, 600_000);
        assertEquals(Arrays.asList(second, first), resume.inProgress(Arrays.asList(first, idle, second)));
    }

    @Test
    public void positionsFormatAsClockTime() {
        // 3,725,000 ms is 3,725 s, one hour, two minutes and five seconds; 65,999 ms truncates to
        // 65 s and, being under an hour, has no hour field.
        assertEquals("1:02:05", Resume.Companion.formatPosition(3_725_000));
        assertEquals("1:05", Resume.Companion.formatPosition(65_999));
    }

    @Test
    public void sourceStoreAddsNormalisesAndRemoves() {
        SourceStore store = new SourceStore(context);
        Source media = store.add("  ", SourceKind.MEDIA, " example.com/live.m3u8 ");
        assertEquals("https://example.com/live.m3u8", media.getUrl());
        assertEquals("an empty label falls back to the URL", media.getUrl(), media.getLabel());
        Source web = store.add("News", SourceKind.WEB, "http://news.example");
        // An existing http scheme is kept.
        assertEquals("http://news.example", web.getUrl());
        assertEquals(Arrays.asList(media, web), store.all());
        store.remove(media.getId());
        assertEquals(Arrays.asList(web), store.all());
    }

    @Test
    public void aBadRecordHidesEverySource() {
        // The second record lacks an id, and the whole stored list reads as empty instead of
        // keeping the first record.
        context.getSharedPreferences("sources", 0).edit()
                .putString(SourceStore.KEY, "[{\"id\":\"ok\",\"label\":\"L\",\"kind\":\"WEB\",\"url\":\"u\"},{\"label\":\"no id\"}]").commit();
        assertTrue(new SourceStore(context).all().isEmpty());
    }

    @Test
    public void sourcesAndFilmsSurviveAParcel() {
        Source source = new Source("user:1", "News", SourceKind.WEB, "https://www.news.example/live", null);
        Parcel parcel = Parcel.obtain();
        source.writeToParcel(parcel, 0);
        Film f = film("The Kid!", "The Kid", 68);
        f.writeToParcel(parcel, 0);
        // Rewinding to the start reads back the source and then the film, in the order they were
        // written.
        parcel.setDataPosition(0);
        assertEquals(source, Source.CREATOR.createFromParcel(parcel));
        assertEquals(f, Film.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        assertEquals("NEWS.EXAMPLE", source.getHostLine());
        assertEquals("FILM", Source.Companion.ofFilm(f).getHostLine());
        assertEquals("MEDIA", new Source("x", "x", SourceKind.MEDIA, "no host", null).getHostLine());
        // Both asset paths use the_kid, the name lowercased with an underscore for the space.
        assertEquals("art/the_kid_card.webp", f.getCardAsset());
        assertEquals("art/the_kid_back.webp", f.getBackdropAsset());
        assertEquals("2019  ·  68 MIN  ·  HD  ·  PD", f.metaLine(true));
        assertEquals("2019", film("b", "B", 0).metaLine(false));
    }

    @Test
    public void catalogLoadsFromAssetsAndGroups() {
        Catalog catalog = Catalog.INSTANCE;
        catalog.load(context);
        List<String> titles = new ArrayList<>();
        for (Film f : catalog.alphabetical()) titles.add(f.getTitle());
        // Sorting ignores a leading The, which gives General, His, Night, Nosferatu.
        assertEquals(Arrays.asList("The General", "His Girl Friday", "Night of the Living Dead", "Nosferatu"), titles);
        assertEquals("Nosferatu", catalog.byId("nosferatu").getTitle());
        assertNull(catalog.byId("missing"));
        assertEquals("PUBLIC DOMAIN", catalog.byId("nosferatu").getLicence());
        assertEquals("a missing mirror is the video", catalog.byId("nosferatu").getVideoUrl(), catalog.byId("nosferatu").getMirrorUrl());
        List<String> strands = new ArrayList<>();
        for (Pair strand : catalog.strands()) strands.add(strand.getFirst() + ":" + ((List) strand.getSecond()).size());
        // Each strand prints as name:count, and Silent Classics holds two films.
        assertEquals(Arrays.asList("Silent Classics:2", "Night Shift:1", "Screwball:1"), strands);
    }

    @Test
    public void sourceKindMatchesNamesExactly() {
        assertEquals(SourceKind.MEDIA, SourceKind.Companion.from("MEDIA"));
        // Matching is exact and case-sensitive, so lowercase media and an unknown name both give
        // WEB.
        assertEquals(SourceKind.WEB, SourceKind.Companion.from("media"));
        assertEquals(SourceKind.WEB, SourceKind.Companion.from(""));
    }
}
