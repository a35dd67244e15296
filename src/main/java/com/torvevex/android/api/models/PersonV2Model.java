package com.torvevex.android.api.models;

/**
 * One entry of the v4/profiles/sync answer; same shape as the v11 profile.
 */
public class PersonV2Model extends PersonV11Model {
}
