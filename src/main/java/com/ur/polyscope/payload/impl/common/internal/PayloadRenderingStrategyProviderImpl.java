/*
 * Hands out the payload rendering strategy by asking the injected Provider for an
 * InstallationPayloadRenderer on each call. Whether that is a new or a shared instance depends on
 * how the injector binds it.
 */
package com.ur.polyscope.payload.impl.common.internal;

import com.ur.polyscope.payload.common.PayloadRenderingStrategyProvider;
import com.ur.swing.RenderingStrategy;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class PayloadRenderingStrategyProviderImpl implements PayloadRenderingStrategyProvider {

  private final Provider<InstallationPayloadRenderer> provider;

  @Inject
  public PayloadRenderingStrategyProviderImpl(Provider<InstallationPayloadRenderer> provider) {
    this.provider = provider;
  }

  @Override
  public RenderingStrategy getPayloadRenderingStrategy() {
    return provider.get();
  }

}
