/*
 * Declares the module's localized strings as one method per message, each bound by @Key to the
 * bundle key it reads, plus raw lookups by key. TextResourceImpl implements each method by reading
 * that key from a ResourceBundle. When the key is missing it returns the key between '!' marks,
 * and it fills a named placeholder for the two methods that take an argument.
 */
package com.ur.polyscope.payload.internal.resources;

import com.ur.lang.resources.Key;
import com.ur.swing.i18n.LocalizationResource;

import org.osgi.annotation.versioning.ProviderType;

/**
 * Marks the interface as one implemented by the providing module rather than by its consumers, an
 * OSGi versioning rule.
 */
@ProviderType
public interface TextResource extends LocalizationResource {

	/**
	 * Looks up any key directly; in TextResourceImpl a missing key yields the key between '!'
	 * marks instead of an exception.
	 */
	String get(String key);
	
	/**
	 * True when the key resolves in the bundle, so callers can tell a real message from the
	 * '!key!' fallback.
	 */
	boolean contains(String key);
	
	/**
	 * Keys the bundle can answer, in no fixed order.
	 */
	Iterable<String> getKeys();
	
	
	
	@Key("activePayloadExplanation")
	String activePayloadExplanation();
	
	
	
	@Key("cancel")
	String cancel();
	
	
	
	/**
	 * The key differs from the method name in case and underscores, so the implementation must
	 * read Illegal_Name, not illegalName.
	 */
	@Key("Illegal_Name")
	String illegalName();
	
	
	
	/**
	* @param maximumLength Replaces the {maximumLength:int} token in the message
	*/
	@Key("maximumTextLength")
	String maximumTextLength(int maximumLength);
	
	
	
	/**
	* @param maximumValue Replaces the {maximumValue:double:#0.00} token in the message, formatted as #0.00
	*/
	@Key("maximumDoubleValue")
	String maximumDoubleValue(double maximumValue);
	
	
	
	@Key("payloadEstimationWizardStep1Description")
	String payloadEstimationWizardStep1Description();
	
	
	
	@Key("transition")
	String transition();
	
	
	
	@Key("measure")
	String measure();
	
	
	
	@Key("inertiaDescription")
	String inertiaDescription();
	
	
	
	/**
	 * The method name keeps the key's capitalization exactly.
	 */
	@Key("CenterOfGravity")
	String CenterOfGravity();
	
	
	
	@Key("payloadEstimationWizardStep3Description")
	String payloadEstimationWizardStep3Description();
	
	
	
	@Key("transitionTimeDescription")
	String transitionTimeDescription();
	
	
	
	@Key("toolFlange")
	String toolFlange();
	
	
	
	@Key("cogDistanceError")
	String cogDistanceError();
	
	
	
	@Key("inertiaTermProbablyWrong")
	String inertiaTermProbablyWrong();
	
	
	
	@Key("payloadEstimationWizardFinishDescription")
	String payloadEstimationWizardFinishDescription();
	
	
	
	@Key("inertiaWarning")
	String inertiaWarning();
	
	
	
	@Key("OK")
	String OK();
	
	
	
	@Key("PointsNotSufficientlyDiverse")
	String PointsNotSufficientlyDiverse();
	
	
	
	@Key("payloadEstimationWizardStep2Title")
	String payloadEstimationWizardStep2Title();
	
	
	
	@Key("payloadEstimation")
	String payloadEstimation();
	
	
	
	@Key("inertia")
	String inertia();
	
	
	
	@Key("payloadEstimationWizardStep4Title")
	String payloadEstimationWizardStep4Title();
	
	
	
	@Key("payloadVisualization")
	String payloadVisualization();
	
	
	
	@Key("payloadEstimationWizardIntroTitle")
	String payloadEstimationWizardIntroTitle();
	
	
	
	@Key("customPayload")
	String customPayload();
	
	
	
	@Key("wizardPointSetPosition")
	String wizardPointSetPosition();
	
	
	
	@Key("duration")
	String duration();
	
	
	
	@Key("wizardPointChangePosition")
	String wizardPointChangePosition();
	
	
	
	@Key("payloadCogSection")
	String payloadCogSection();
	
	
	
	@Key("confirmRemoveInertiaDescription")
	String confirmRemoveInertiaDescription();
	
	
	
	@Key("inertiaTermOutOfRange")
	String inertiaTermOutOfRange();
	
	
	
	@Key("payloadMass")
	String payloadMass();
	
	
	
	@Key("payloadEstimationWizardIntroDescription")
	String payloadEstimationWizardIntroDescription();
	
	
	
	@Key("moveRobotHere")
	String moveRobotHere();
	
	
	
	/**
	 * As with illegalName, the key's spelling is not the method name's.
	 */
	@Key("Set_payload_node")
	String setPayloadNode();
	
	
	
	/**
	 * Key spelled with capitals and underscores, unlike the method.
	 */
	@Key("Name_is_already_used")
	String nameIsAlreadyUsed();
	
	
	
	@Key("payloadEstimationWizardStep2Description")
	String payloadEstimationWizardStep2Description();
	
	
	
	@Key("setNow")
	String setNow();
	
	
	
	@Key("yes")
	String yes();
	
	
	
	@Key("payloadEstimationWizardStep4Description")
	String payloadEstimationWizardStep4Description();
	
	
	
	@Key("payloadInertiaMatrixSection")
	String payloadInertiaMatrixSection();
	
	
	
	@Key("setTotalPayload")
	String setTotalPayload();
	
	
	
	@Key("undefinedPayload")
	String undefinedPayload();
	
	
	
	@Key("activePayload")
	String activePayload();
	
	
	
	@Key("payloadEstimationWizardTipToUseArrows")
	String payloadEstimationWizardTipToUseArrows();
	
	
	
	@Key("SelectPayload")
	String SelectPayload();
	
	
	
	@Key("setPayload")
	String setPayload();
	
	
	
	@Key("MorePointsNeeded")
	String MorePointsNeeded();
	
	
	
	@Key("payloadEstimationWizardStep1Title")
	String payloadEstimationWizardStep1Title();
	
	
	
	@Key("confirmRemoveInertiaTitle")
	String confirmRemoveInertiaTitle();
	
	
	
	@Key("payloadEstimationWizardStep3Title")
	String payloadEstimationWizardStep3Title();
	
	
	
	@Key("payload")
	String payload();
	
	
	
	@Key("payloadEstimationWizardFinishTitle")
	String payloadEstimationWizardFinishTitle();
	
	
}
