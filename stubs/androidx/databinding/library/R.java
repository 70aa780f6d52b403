// Stand-in for androidx.databinding.library.R (the R class of androidx.databinding:databinding-runtime, not served
// here): the view tag key a root view keeps its binding under. The id is pinned in res/values/public.xml.
package androidx.databinding.library;

public final class R {
    public static final class id {
        public static final int dataBinding = 0x7f0801e0;
    }
}
