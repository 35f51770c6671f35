/*
 * Carries only the runtime class of the fragment that started, not the fragment instance itself.
 */
package com.landanor.RitchieBros.event;

import app.push.BaseFragment;

public class BaseFragmentOnStartEvent extends BaseEvent {
    private Class baseFragmentType;

    public BaseFragmentOnStartEvent(BaseFragment baseFragment) {
        this.baseFragmentType = baseFragment.getClass();
    }

    public Class getBaseFragmentType() {
        return baseFragmentType;
    }
}
