// Stand-in for AndroidAutoSize (me.jessyan:autosize, not served by any registry here): only the interface
// activities implement to ask for their own design size. No AutoSize engine runs, so screens keep the system density.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
