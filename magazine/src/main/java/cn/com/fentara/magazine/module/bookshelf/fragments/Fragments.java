package cn.com.fentara.magazine.module.bookshelf.fragments;

/**
 * The pages of the drawer shell, by the class name Fragment.instantiate takes.
 */
public enum Fragments {
    SHELF(MainFragment.class),
    ABOUT(AboutFragment.class),
    FEEDBACK(FeedbackFragment.class);

    private final Class<?> fragment;

    Fragments(Class<?> fragment) {
        this.fragment = fragment;
    }

    public String getFragment() {
        return fragment.getName();
    }
}
