/*
 * Constructs SearchHelper from a data-layer search object, Topics, ActivityLog and
 * FeaturedCarousel, each obtained through a Provider. get() passes the four stored providers to
 * provideInstance, which resolves them in order and calls the constructor. create() returns a
 * factory over the providers, and newSearchHelper constructs an instance directly from values.
 */
package me.stream.uidata.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.search.ActivityLog;
import me.stream.data.search.FeaturedCarousel;
import me.stream.data.search.Topics;

public final class SearchHelper_Factory implements Factory<SearchHelper> {
  /**
   * The fully qualified me.stream.data.search.Search is used because the simple name Search refers
   * to the class in this package, which Search_Factory builds.
   */
  private final Provider<me.stream.data.search.Search> searchProvider;

  private final Provider<Topics> topicsProvider;

  private final Provider<ActivityLog> activityLogProvider;

  private final Provider<FeaturedCarousel> featuredCarouselProvider;

  public SearchHelper_Factory(
      Provider<me.stream.data.search.Search> searchProvider,
      Provider<Topics> topicsProvider,
      Provider<ActivityLog> activityLogProvider,
      Provider<FeaturedCarousel> featuredCarouselProvider) {
    this.searchProvider = searchProvider;
    this.topicsProvider = topicsProvider;
    this.activityLogProvider = activityLogProvider;
    this.featuredCarouselProvider = featuredCarouselProvider;
  }

  @Override
  public SearchHelper get() {
    return provideInstance(
        searchProvider, topicsProvider, activityLogProvider, featuredCarouselProvider);
  }

  public static SearchHelper provideInstance(
      Provider<me.stream.data.search.Search> searchProvider,
      Provider<Topics> topicsProvider,
      Provider<ActivityLog> activityLogProvider,
      Provider<FeaturedCarousel> featuredCarouselProvider) {
    // Providers are queried left to right, with search first and featuredCarousel last. Each call
    // to get() produces a distinct SearchHelper.
    return new SearchHelper(
        searchProvider.get(),
        topicsProvider.get(),
        activityLogProvider.get(),
        featuredCarouselProvider.get());
  }

  public static SearchHelper_Factory create(
      Provider<me.stream.data.search.Search> searchProvider,
      Provider<Topics> topicsProvider,
      Provider<ActivityLog> activityLogProvider,
      Provider<FeaturedCarousel> featuredCarouselProvider) {
    return new SearchHelper_Factory(
        searchProvider, topicsProvider, activityLogProvider, featuredCarouselProvider);
  }

  /**
   * Useful when the caller already holds the four objects, since no Provider is touched.
   */
  public static SearchHelper newSearchHelper(
      me.stream.data.search.Search search,
      Topics topics,
      ActivityLog activityLog,
      FeaturedCarousel featuredCarousel) {
    return new SearchHelper(search, topics, activityLog, featuredCarousel);
  }
}
