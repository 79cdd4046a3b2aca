/*
 * Callback contract that receives the time elapsed since the previous update as a float.
 */
package com.rennerel.mobileplatform.logic;

public interface IUpdate {
    void OnUpdate(float fDeltaTime);
}
