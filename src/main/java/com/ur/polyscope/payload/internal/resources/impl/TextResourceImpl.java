/*
 * Implements the module's text resources over two ResourceBundles. The bundle for the requested
 * locale serves every lookup, and the root-locale bundle is kept only to build a root-locale
 * instance on demand. Each message method reads its fixed key and, on any exception such as a
 * missing key, returns the key between '!' marks, so a missing translation shows up as visible
 * text rather than as a failure. The two parameterized methods substitute their argument for a
 * named token before returning. An instance comes from injection with a LocaleProvider, from a
 * Locale directly, or privately from an already loaded bundle.
 */
package com.ur.polyscope.payload.internal.resources.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.util.IterableEnumerationWrapper;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Inject;

// Text resources for module polyscope-payload-impl

public class TextResourceImpl implements TextResource {
	
	
	/**
	 * Cuts the string after its last 'resources/' (10 characters long, hence the +10), leaving a
	 * base name under the i18n folder ending in _translation that getBundle resolves on the
	 * classpath.
	 */
	private final String fileName = "/home/ci-user/workspace/pol_polyscope-application/v1.11_toll-gate_pol_polyscope-application/polyscope-payload-impl/src/main/resources/i18n/polyscope-payload-impl_translation".substring("/home/ci-user/workspace/pol_polyscope-application/v1.11_toll-gate_pol_polyscope-application/polyscope-payload-impl/src/main/resources/i18n/polyscope-payload-impl_translation".lastIndexOf("resources/") +10);
	
	/**
	 * Resource of given locale
	 */
	private ResourceBundle resource;
	/**
	 * Default resource (root locale)
	 */
	private ResourceBundle defaultResource;
	
	
	
	@Inject
	public TextResourceImpl(LocaleProvider provider) {
		// The locale is read once here, so later locale changes on the provider do not affect this
		// instance.
		this(provider.getLocale());
	
	}
	
	public TextResourceImpl(Locale locale) {
	// getBundle throws MissingResourceException when no bundle exists for the base name, so
	// construction fails rather than each lookup; UTF8Control is passed as the
	// ResourceBundle.Control that governs how bundle files are found and read.
	this.defaultResource = ResourceBundle.getBundle(fileName,Locale.ROOT, new UTF8Control());
	// Loaded separately from the root bundle; every message method reads only this one.
	this.resource = ResourceBundle.getBundle(fileName, locale, new UTF8Control());
	}
	
	/**
	 * Constructor that can be used for factory methods.
	 * Here is no point for file load, as we get it read by factory.
	 */
	private TextResourceImpl(ResourceBundle defaultBundle) {
		// Both fields point to the same bundle, so an instance built here answers in that bundle's
		// locale, and its own getDefaultLocale yields the same bundle again.
		this.defaultResource = defaultBundle;
		this.resource = defaultBundle;
	}
	
	@Override
	public String activePayloadExplanation() { 
	try 
	{ 
	// getString throws MissingResourceException for an absent key, and the catch turns that into
	// '!activePayloadExplanation!'; every method below follows this shape with its own key.
	return resource.getString("activePayloadExplanation"); 
	}
	catch (Exception e) 
	{ return "!activePayloadExplanation!"; }
	
	}

	@Override
	public String cancel() { 
	try 
	{ 
	return resource.getString("cancel"); 
	}
	catch (Exception e) 
	{ return "!cancel!"; }
	
	}

	@Override
	public String illegalName() { 
	try 
	{ 
	// Reads Illegal_Name, as the interface's @Key says, and the fallback echoes that same key.
	return resource.getString("Illegal_Name"); 
	}
	catch (Exception e) 
	{ return "!Illegal_Name!"; }
	
	}

	@Override
	public String maximumTextLength(int maximumLength) { 
	try 
	{ 
	String result = resource.getString("maximumTextLength");
	// Regex replace of every {maximumLength:int} token, with braces and colon escaped; e.g. 'At
	// most {maximumLength:int} characters' with 20 gives 'At most 20 characters'. A message
	// without the token comes back unchanged.
	result = result.replaceAll("\\{maximumLength\\:int\\}", "" + maximumLength);
	return result; 
	}
	catch (Exception e) 
	{ return "!maximumTextLength!"; }
	
	}

	@Override
	public String maximumDoubleValue(double maximumValue) { 
	try 
	{ 
	String result = resource.getString("maximumDoubleValue");
	// Pattern #0.00 keeps at least one integer digit and exactly two decimals with half-even
	// rounding: 2.5 gives 2.50, 0.125 gives 0.12, and 1234.5 gives 1234.50 without grouping. The
	// decimal separator comes from the JVM default locale, not from the bundle's locale.
	String maximumValueformatted = new DecimalFormat("#0.00").format(maximumValue);
	// Replaces every occurrence of the token, e.g. 'Up to {maximumValue:double:#0.00}' with 2.5
	// gives 'Up to 2.50'.
	result = result.replaceAll("\\{maximumValue\\:double\\:#0.00\\}", "" + maximumValueformatted);
	return result; 
	}
	catch (Exception e) 
	{ return "!maximumDoubleValue!"; }
	
	}

	@Override
	public String payloadEstimationWizardStep1Description() { 
	try 
	{ 
	return resource.getString("payloadEstimationWizardStep1Description"); 
	}
	catch (Exception e) 
	{ return "!payloadEstimationWizardStep1Description!"; }
	
	}

	@Override
	public String transition() { 
	try 
	{ 
	return resource.getString("transition"); 
	}
	catch (Exception e) 
	{ return "!transition!"; }
	
	}

	@Override
	public String measure() { 
	try 
	{ 
	return resource.getString("measure"); 
	}
	catch (Exception e) 
	{ return "!measure!"; }
	
	}

	@Override
	public String inertiaDescription() { 
	try 
	{ 
	return resource.getString("inertiaDescription"); 
	}
	catch (Exception e) 
	{ return "!inertiaDescription!"; }
	
	}

	@Override
	public String CenterOfGravity() { 
	try 
	{ 
	return resource.getString("CenterOfGravity"); 
	}
	catch (Exception e) 
	{ return "!CenterOfGravity!"; }
	
	}

	@Override
	public String payloadEstimationWizardStep3Description() { 
	try 
	{ 
	return resource.getString("payloadEstimationWizardStep3Description"); 
	}
	catch (Exception e) 
	{ return "!payloadEstimationWizardStep3Description!"; }
	
	}

	@Override
	public String transitionTimeDescription() { 
	try 
	{ 
	return resource.getString("transitionTimeDescription"); 
	}
	catch (Exception e) 
	{ return "!transitionTimeDescription!"; }
	
	}

	@Override
	public String toolFlange() { 
	try 
	{ 
	return resource.getString("toolFlange"); 
	}
	catch (Exception e) 
	{ return "!toolFlange!"; }
	
	}

	@Override
	public String cogDistanceError() { 
	try 
	{ 
	return resource.getString("cogDistanceError"); 
	}
	catch (Exception e) 
	{ return "!cogDistanceError!"; }
	
	}

	@Override
	public String inertiaTermProbablyWrong() { 
	try 
	{ 
	return resource.getString("inertiaTermProbablyWrong"); 
	}
	catch (Exception e) 
	{ return "!inertiaTermProbablyWrong!"; }
	
	}

	@Override
	public String payloadEstimationWizardFinishDescription() { 
	try 
	{ 
	return resource.getString("payloadEstimationWizardFinishDescription"); 
	}
	catch (Exception e) 
	{ return "!payloadEstimationWizardFinishDescription!"; }
	
	}

	@Override
	public String inertiaWarning() { 
	try 
	{ 
	return resource.getString("inertiaWarning"); 
	}
	catch (Exception e) 
	{ return "!inertiaWarning!"; }
	
	}

	@Override
	public String OK() { 
	try 
	{ 
	return resource.getString("OK"); 
	}
	catch (Exception e) 
	{ return "!OK!"; }
	
	}

	@Override
	public String PointsNotSufficientlyDiverse() { 
	try 
	{ 
	return resource.getString("PointsNotSufficientlyDiverse"); 
	}
	catch (Exception e) 
	{ return "!PointsNotSufficientlyDiverse!"; }
	
	}

	@Override
	public String payloadEstimationWizardStep2Title() { 
	try 
	{ 
	return resource.getString("payloadEstimationWizardStep2Title"); 
	}
	catch (Exception e) 
	{ return "!payloadEstimationWizardStep2Title!"; }
	
	}

	@Override
	public String payloadEstimation() { 
	try 
	{ 
	return resource.getString("payloadEstimation"); 
	}
	catch (Exception e) 
	{ return "!payloadEstimation!"; }
	
	}

	@Override
	public String inertia() { 
	try 
	{ 
	return resource.getString("inertia"); 
	}
	catch (Exception e) 
	{ return "!inertia!"; }
	
	}

	@Override
	public String payloadEstimationWizardStep4Title() { 
	try 
	{ 
	return resource.getString("payloadEstimationWizardStep4Title"); 
	}
	catch (Exception e) 
	{ return "!payloadEstimationWizardStep4Title!"; }
	
	}

	@Override
	public String payloadVisualization() { 
	try 
	{ 
	return resource.getString("payloadVisualization"); 
	}
	catch (Exception e) 
	{ return "!payloadVisualization!"; }
	
	}

	@Override
	public String payloadEstimationWizardIntroTitle() { 
	try 
	{ 
	return resource.getString("payloadEstimationWizardIntroTitle"); 
	}
	catch (Exception e) 
	{ return "!payloadEstimationWizardIntroTitle!"; }
	
	}

	@Override
	public String customPayload() { 
	try 
	{ 
	return resource.getString("customPayload"); 
	}
	catch (Exception e) 
	{ return "!customPayload!"; }
	
	}

	@Override
	public String wizardPointSetPosition() { 
	try 
	{ 
	return resource.getString("wizardPointSetPosition"); 
	}
	catch (Exception e) 
	{ return "!wizardPointSetPosition!"; }
	
	}

	@Override
	public String duration() { 
	try 
	{ 
	return resource.getString("duration"); 
	}
	catch (Exception e) 
	{ return "!duration!"; }
	
	}

	@Override
	public String wizardPointChangePosition() { 
	try 
	{ 
	return resource.getString("wizardPointChangePosition"); 
	}
	catch (Exception e) 
	{ return "!wizardPointChangePosition!"; }
	
	}

	@Override
	public String payloadCogSection() { 
	try 
	{ 
	return resource.getString("payloadCogSection"); 
	}
	catch (Exception e) 
	{ return "!payloadCogSection!"; }
	
	}

	@Override
	public String confirmRemoveInertiaDescription() { 
	try 
	{ 
	return resource.getString("confirmRemoveInertiaDescription"); 
	}
	catch (Exception e) 
	{ return "!confirmRemoveInertiaDescription!"; }
	
	}

	@Override
	public String inertiaTermOutOfRange() { 
	try 
	{ 
	return resource.getString("inertiaTermOutOfRange"); 
	}
	catch (Exception e) 
	{ return "!inertiaTermOutOfRange!"; }
	
	}

	@Override
	public String payloadMass() { 
	try 
	{ 
	return resource.getString("payloadMass"); 
	}
	catch (Exception e) 
	{ return "!payloadMass!"; }
	
	}

	@Override
	public String payloadEstimationWizardIntroDescription() { 
	try 
	{ 
	return resource.getString("payloadEstimationWizardIntroDescription"); 
	}
	catch (Exception e) 
	{ return "!payloadEstimationWizardIntroDescription!"; }
	
	}

	@Override
	public String moveRobotHere() { 
	try 
	{ 
	return resource.getString("moveRobotHere"); 
	}
	catch (Exception e) 
	{ return "!moveRobotHere!"; }
	
	}

	@Override
	public String setPayloadNode() { 
	try 
	{ 
	// Reads Set_payload_node, matching the interface's @Key rather than the method name.
	return resource.getString("Set_payload_node"); 
	}
	catch (Exception e) 
	{ return "!Set_payload_node!"; }
	
	}

	@Override
	public String nameIsAlreadyUsed() { 
	try 
	{ 
	// Reads Name_is_already_used, matching the interface's @Key rather than the method name.
	return resource.getString("Name_is_already_used"); 
	}
	catch (Exception e) 
	{ return "!Name_is_already_used!"; }
	
	}

	@Override
	public String payloadEstimationWizardStep2Description() { 
	try 
	{ 
	return resource.getString("payloadEstimationWizardStep2Description"); 
	}
	catch (Exception e) 
	{ return "!payloadEstimationWizardStep2Description!"; }
	
	}

	@Override
	public String setNow() { 
	try 
	{ 
	return resource.getString("setNow"); 
	}
	catch (Exception e) 
	{ return "!setNow!"; }
	
	}

	@Override
	public String yes() { 
	try 
	{ 
	return resource.getString("yes"); 
	}
	catch (Exception e) 
	{ return "!yes!"; }
	
	}

	@Override
	public String payloadEstimationWizardStep4Description() { 
	try 
	{ 
	return resource.getString("payloadEstimationWizardStep4Description"); 
	}
	catch (Exception e) 
	{ return "!payloadEstimationWizardStep4Description!"; }
	
	}

	@Override
	public String payloadInertiaMatrixSection() { 
	try 
	{ 
	return resource.getString("payloadInertiaMatrixSection"); 
	}
	catch (Exception e) 
	{ return "!payloadInertiaMatrixSection!"; }
	
	}

	@Override
	public String setTotalPayload() { 
	try 
	{ 
	return resource.getString("setTotalPayload"); 
	}
	catch (Exception e) 
	{ return "!setTotalPayload!"; }
	
	}

	@Override
	public String undefinedPayload() { 
	try 
	{ 
	return resource.getString("undefinedPayload"); 
	}
	catch (Exception e) 
	{ return "!undefinedPayload!"; }
	
	}

	@Override
	public String activePayload() { 
	try 
	{ 
	return resource.getString("activePayload"); 
	}
	catch (Exception e) 
	{ return "!activePayload!"; }
	
	}

	@Override
	public String payloadEstimationWizardTipToUseArrows() { 
	try 
	{ 
	return resource.getString("payloadEstimationWizardTipToUseArrows"); 
	}
	catch (Exception e) 
	{ return "!payloadEstimationWizardTipToUseArrows!"; }
	
	}

	@Override
	public String SelectPayload() { 
	try 
	{ 
	return resource.getString("SelectPayload"); 
	}
	catch (Exception e) 
	{ return "!SelectPayload!"; }
	
	}

	@Override
	public String setPayload() { 
	try 
	{ 
	return resource.getString("setPayload"); 
	}
	catch (Exception e) 
	{ return "!setPayload!"; }
	
	}

	@Override
	public String MorePointsNeeded() { 
	try 
	{ 
	// getString matches keys case-sensitively, so the capitalized key must appear exactly so in
	// the bundle.
	return resource.getString("MorePointsNeeded"); 
	}
	catch (Exception e) 
	{ return "!MorePointsNeeded!"; }
	
	}

	@Override
	public String payloadEstimationWizardStep1Title() { 
	try 
	{ 
	return resource.getString("payloadEstimationWizardStep1Title"); 
	}
	catch (Exception e) 
	{ return "!payloadEstimationWizardStep1Title!"; }
	
	}

	@Override
	public String confirmRemoveInertiaTitle() { 
	try 
	{ 
	return resource.getString("confirmRemoveInertiaTitle"); 
	}
	catch (Exception e) 
	{ return "!confirmRemoveInertiaTitle!"; }
	
	}

	@Override
	public String payloadEstimationWizardStep3Title() { 
	try 
	{ 
	return resource.getString("payloadEstimationWizardStep3Title"); 
	}
	catch (Exception e) 
	{ return "!payloadEstimationWizardStep3Title!"; }
	
	}

	@Override
	public String payload() { 
	try 
	{ 
	return resource.getString("payload"); 
	}
	catch (Exception e) 
	{ return "!payload!"; }
	
	}

	@Override
	public String payloadEstimationWizardFinishTitle() { 
	try 
	{ 
	return resource.getString("payloadEstimationWizardFinishTitle"); 
	}
	catch (Exception e) 
	{ return "!payloadEstimationWizardFinishTitle!"; }
	
	}

	@Override
	@Deprecated
	public String get(String key) {
		try {
			// Same fallback as the fixed methods: a missing key gives '!key!', and a null key
			// makes getString throw NullPointerException, which gives '!null!'.
			return resource.getString(key);
		} catch (Exception e) {
			return "!" + key + "!";
		}
	}
	
	@Override
	public boolean contains(String key) {
		// ResourceBundle.containsKey also searches parent bundles; unlike get, a null key is not
		// caught here and throws NullPointerException.
		return resource.containsKey(key);
	}
	
	
	@Override
	public Iterable<String> getKeys() {
		// ResourceBundle.getKeys includes keys from parent bundles; the Enumeration is wrapped so
		// it can be returned as an Iterable.
		return new IterableEnumerationWrapper<String>(resource.getKeys());
	}

	public TextResource getDefaultLocale() {
		
		// Builds a new instance over the root bundle on each call without reloading files, so its
		// message methods answer with root-locale texts.
		return new TextResourceImpl(defaultResource);
	}
}
