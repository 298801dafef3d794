// Stand-in for the host's provider of the payload and CoG rule.
package com.ur.polyscope.robot.configuration.payload;

import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.polyscope.valueobjects.Weight;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Host setting (system property): robot.payload.cogReference, the CoG distance in m up to which
 * the rated mass is allowed.
 */
@Singleton
public class PayloadAndCogWarningProvider {

    private final RobotConfigurationProvider robotConfigurationProvider;

    @Inject
    public PayloadAndCogWarningProvider(RobotConfigurationProvider robotConfigurationProvider) {
        this.robotConfigurationProvider = robotConfigurationProvider;
    }

    public PayloadAndCogWarningCalculator getPayloadAndCogWarning() {
        double rated = robotConfigurationProvider.getRobotPayload().getMaximumPayload(false).getIn(Weight.Unit.SI);
        return new PayloadAndCogWarningCalculator(rated,
                Double.parseDouble(System.getProperty("robot.payload.cogReference", "0.1")));
    }
}
