package com.ralviria.pipphotoeffect.fragments2;

import com.ralviria.pipphotoeffect.R;

/**
 * The ninth pip frame: Pip8Fragment's blurred background and front photo in the layout
 * fragment_pip9.
 */
public class PipFragment9 extends Pip8Fragment {

    /**
     * Only the layout differs; everything else is inherited from Pip8Fragment.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pip9;
    }
}
