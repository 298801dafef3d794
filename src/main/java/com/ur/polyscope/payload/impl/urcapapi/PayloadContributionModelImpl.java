/*
 * Lets contributed code add, read, update and remove its own payloads and build inertia matrices,
 * keyed by a caller-supplied id combined with the calling class's bundle identity. Each public
 * method packs its arguments into an AroundClosure and sends the join point through a chain of
 * aspects: NotNullArgumentAspect for add and update, then UncaughtExceptionAspect, then
 * StringNotNullOrEmptyAspect except for createInertiaMatrix. Each layer's closure calls the next
 * static Body method when its aspect proceeds. The innermost bodies build a ContributorInfo,
 * validate through PayloadValidationRules and the name pattern, and act on PayloadService, which
 * keeps payloads in an active and a delayed set.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadValidationRules;
import com.ur.polyscope.payload.impl.common.domain.InertiaMatrixToMatrixConverter;
import com.ur.polyscope.payload.urcap.PayloadFactory;
import com.ur.polyscope.urcaps.ClassManager;
import com.ur.polyscope.urcaps.domain.value.InertiaMatrixFactory;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.valueobjects.aspects.NotNullArgumentAspect;
import com.ur.polyscope.valueobjects.aspects.StringNotNullOrEmptyAspect;
import com.ur.polyscope.valueobjects.aspects.UncaughtExceptionAspect;
import com.ur.polyscope.valueobjects.validation.NotNull;
import com.ur.polyscope.valueobjects.validation.StringNotNullOrEmpty;
import com.ur.urcap.api.domain.payload.IllegalCenterOfGravityException;
import com.ur.urcap.api.domain.payload.IllegalInertiaMatrixException;
import com.ur.urcap.api.domain.payload.IllegalMassException;
import com.ur.urcap.api.domain.payload.IllegalPayloadNameException;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.payload.PayloadAlreadyAddedException;
import com.ur.urcap.api.domain.payload.PayloadContributionModel;
import com.ur.urcap.api.domain.payload.PayloadNotFoundException;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.domain.value.simple.MomentOfInertia;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.FrameworkUtil;

/**
 * The PayloadContributionModelImpl class uses the payload service to remove, get, add and update payloads.
 */
public class PayloadContributionModelImpl implements PayloadContributionModel {

	/**
	 * Maximum length of a payload name
	 */
	private static final int MAX_VARIBLE_NAME_LENGTH = 15;
	
	/**
	 * Accepts a letter followed by 0 to 14 letters, digits or underscores, so names are 1 to 15
	 * characters long: "gripper_1" passes, while "1tool", "my-tool" and any 16-character name
	 * fail.
	 */
	private final Pattern legalName = Pattern.compile("[a-zA-Z][a-zA-Z0-9_]{0," + (MAX_VARIBLE_NAME_LENGTH - 1) + "}");
	
	/**
	 * Collaborators, set once by the injecting constructor and shared by every Body method through
	 * its self parameter.
	 */
	private final InertiaMatrixFactory inertiaMatrixFactory;
	private final ClassManager classManager;
	private final PayloadService payloadService;
	private final PayloadFactory payloadFactory;
	private final PayloadValidationRules payloadValidationRules;

	/**
	 * Join point descriptions, one per public method: 0 createInertiaMatrix, 1 and 2 the
	 * addPayload overloads, 3 getPayload, 4 and 5 the updatePayload overloads, 6 removePayload.
	 * initJoinPoints sets them during class initialisation.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;
	private static JoinPoint.StaticPart ajc$tjp_2;
	private static JoinPoint.StaticPart ajc$tjp_3;
	private static JoinPoint.StaticPart ajc$tjp_4;
	private static JoinPoint.StaticPart ajc$tjp_5;
	private static JoinPoint.StaticPart ajc$tjp_6;


	/**
	 * The PayloadContributionModelImpl has dependency injection on five objects: classManager, payloadService, payloadFactory, payloadValidationRules
	 * and inertiaMatrixFactory.
	 *
	 *@param inertiaMatrixFactory
	 *@param classManager
	 *@param payloadService
	 *@param payloadFactory
	 *@param payloadValidationRules
	 **/
	@Inject
	public PayloadContributionModelImpl(final InertiaMatrixFactory inertiaMatrixFactory,
			final ClassManager classManager, final PayloadService payloadService, final PayloadFactory payloadFactory,
			final PayloadValidationRules payloadValidationRules) {
		this.inertiaMatrixFactory = inertiaMatrixFactory;
		this.classManager = classManager;
		this.payloadService = payloadService;
		this.payloadFactory = payloadFactory;
		this.payloadValidationRules = payloadValidationRules;
	}
	
	/**
	 * Sends the six components through UncaughtExceptionAspect straight into
	 * createInertiaMatrixBody. The boxed doubles are packed twice, once as closure state and once
	 * as join point arguments. This method links with linkClosureAndJoinPoint and has no
	 * try/finally unlink step.
	 */
	@Override
	public InertiaMatrix createInertiaMatrix(final double ixx, final double iyy, final double izz, final double ixy,
			final double ixz, final double iyz, final MomentOfInertia.Unit unit) {
		return (InertiaMatrix) UncaughtExceptionAspect.aspectOf().aroundMethod(new PayloadContributionModelImpl$AjcClosure1(new Object[]{ this, Conversions.doubleObject(ixx), Conversions.doubleObject(iyy), Conversions.doubleObject(izz), Conversions.doubleObject(ixy), Conversions.doubleObject(ixz), Conversions.doubleObject(iyz), unit, Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.doubleObject(ixx), Conversions.doubleObject(iyy), Conversions.doubleObject(izz), Conversions.doubleObject(ixy), Conversions.doubleObject(ixz), Conversions.doubleObject(iyz), unit})}).linkClosureAndJoinPoint(69648));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Payload addPayload(@StringNotNullOrEmpty String idKey, @StringNotNullOrEmpty String suggestedName, @NotNull Mass mass, @NotNull Position cog) {
		// Outermost layer: the closure's run continues into addPayloadUncaughtBody. The order is
		// therefore the not-null argument check, then uncaught-exception handling, then the
		// empty-string check, then addPayloadBody.
		AroundClosure closure = new PayloadContributionModelImpl$AjcClosure7(new Object[]{ this, idKey, suggestedName, mass, cog, Factory.makeJP(ajc$tjp_1, this, this, new Object[]{idKey, suggestedName, mass, cog})});
		ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
		try {
			return (Payload) NotNullArgumentAspect.aspectOf().aroundAnnotatedMethod(proceedingJoinPoint);
		} finally {
			// Undoes the stack link made above even when an aspect or the body throws.
			closure.unlink();
		}
	}
	
	@Override
	public Payload addPayload(@StringNotNullOrEmpty String idKey, @StringNotNullOrEmpty String suggestedName, @NotNull Mass mass, @NotNull Position cog, @NotNull InertiaMatrix inertiaMatrix) {
		// Same layering as the four-argument overload, ending in addPayloadWithInertiaBody, which
		// also checks and stores the inertia matrix.
		AroundClosure closure = new PayloadContributionModelImpl$AjcClosure13(new Object[]{ this, idKey, suggestedName, mass, cog, inertiaMatrix, Factory.makeJP(ajc$tjp_2, this, this, new Object[]{idKey, suggestedName, mass, cog, inertiaMatrix})});
		ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
		try {
			return (Payload) NotNullArgumentAspect.aspectOf().aroundAnnotatedMethod(proceedingJoinPoint);
		} finally {
			closure.unlink();
		}
	}
	
	/**
	 * Runs the duplicate, mass, centre-of-gravity and name checks first, so an inertia error is
	 * reported only after all of those pass.
	 */
	private void validatePayloadForAdding(ContributorInfo contributorInfo, String suggestedName, Mass mass, Position cog,
			InertiaMatrix inertiaMatrix) {
		validatePayloadForAdding(contributorInfo, suggestedName, mass, cog);
		throwIfInvalidInertia(mass, cog, inertiaMatrix);
	}

	private void validatePayloadForAdding(ContributorInfo contributorInfo, String suggestedName, Mass mass, Position cog) {
		// A key counts as taken if the service holds a payload for it in either the active or the
		// delayed set. The duplicate check comes before any value check, so a repeated key with a
		// bad mass gets PayloadAlreadyAddedException.
		if (payloadService.getPayloadByContributorInfo(contributorInfo) == null
				&& payloadService.getDelayedPayloadByContributorInfo(contributorInfo) == null) {
			validatePayload(suggestedName, mass, cog);
		} else {
			throw new PayloadAlreadyAddedException("Payload already added using key: " + contributorInfo.getId());
		}
		
	}

	/**
	 * Used by the inertia-taking update. It keeps the same order as validatePayloadForAdding but
	 * has no duplicate check, because the payload being updated already exists.
	 */
	private void validatePayload(String suggestedName, Mass mass, Position cog, InertiaMatrix inertiaMatrix) {
		validatePayload(suggestedName, mass, cog);
		throwIfInvalidInertia(mass, cog, inertiaMatrix);
	}
	
	private void validatePayload(String suggestedName, Mass mass, Position cog) {
		// Mass is checked against both hard limits first, then the centre of gravity, then the
		// name. Only the first failing rule's exception is thrown.
		if (payloadValidationRules.isMassAboveUpperHardLimit(mass) || payloadValidationRules.isMassBelowZeroHardLimit(mass)) {
			throw new IllegalMassException(payloadValidationRules.getMassOutOfHardLimitsExceptionMessage(mass));
		} else if (payloadValidationRules.isCenterOfGravityOutOfRange(cog)) {
			throw new IllegalCenterOfGravityException(payloadValidationRules.getCenterOfGravityOutOfRangeExceptionMessage(cog));
		} 
		
		// matches() must cover the whole name, so a legal prefix followed by a bad character still
		// fails.
		Matcher nameMatcher = legalName.matcher(suggestedName);
				
		if (!nameMatcher.matches()) {
			throw new IllegalPayloadNameException("Payload name " + suggestedName + " is illegal");
		} 
	}

	private void throwIfInvalidInertia(Mass mass, Position cog, InertiaMatrix inertiaMatrix) {
		// The range check on the matrix alone comes before the combined mass, centre-of-gravity
		// and inertia check. Both failures throw IllegalInertiaMatrixException, each with its own
		// message.
		if (payloadValidationRules.isInertiaOutOfRange(inertiaMatrix)) {
			throw new IllegalInertiaMatrixException(payloadValidationRules.getInertiaOutOfRangeExceptionMessage(inertiaMatrix));
		} else if (!payloadValidationRules.isMassAndCOGAndInertiaValid(mass, cog, inertiaMatrix)) {
			throw new IllegalInertiaMatrixException(payloadValidationRules.getInertiaCompositionExceptionMessage());
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Payload getPayload(@StringNotNullOrEmpty String idKey) {
		// Only UncaughtExceptionAspect and StringNotNullOrEmptyAspect wrap this method; the chain
		// runs through getPayloadStringCheckBody into getPayloadBody.
		AroundClosure closure = new PayloadContributionModelImpl$AjcClosure17(new Object[]{ this, idKey, Factory.makeJP(ajc$tjp_3, this, this, idKey)});
		ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
		try {
			return (Payload) UncaughtExceptionAspect.aspectOf().aroundMethod(proceedingJoinPoint);
		} finally {
			closure.unlink();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updatePayload(@StringNotNullOrEmpty String idKey, @NotNull Mass mass, @NotNull Position cog)  {
		// Chain: NotNullArgumentAspect, then updatePayloadUncaughtBody under
		// UncaughtExceptionAspect, then updatePayloadStringCheckBody under
		// StringNotNullOrEmptyAspect, then updatePayloadBody. The method is void, so the aspect's
		// result is discarded.
		AroundClosure closure = new PayloadContributionModelImpl$AjcClosure23(new Object[]{ this, idKey, mass, cog, Factory.makeJP(ajc$tjp_4, this, this, new Object[]{idKey, mass, cog})});
		ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
		try {
			NotNullArgumentAspect.aspectOf().aroundAnnotatedMethod(proceedingJoinPoint);
		} finally {
			closure.unlink();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updatePayload(@StringNotNullOrEmpty String idKey, @NotNull Mass mass, @NotNull Position cog,
			@NotNull InertiaMatrix inertiaMatrix) {
		// Same chain as the three-argument update, ending in updatePayloadWithInertiaBody.
		AroundClosure closure = new PayloadContributionModelImpl$AjcClosure29(new Object[]{ this, idKey, mass, cog, inertiaMatrix, Factory.makeJP(ajc$tjp_5, this, this, new Object[]{idKey, mass, cog, inertiaMatrix})});
		ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
		try {
			NotNullArgumentAspect.aspectOf().aroundAnnotatedMethod(proceedingJoinPoint);
		} finally {
			closure.unlink();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removePayload(@StringNotNullOrEmpty String idKey) {
		// No not-null layer here: UncaughtExceptionAspect wraps removePayloadStringCheckBody,
		// which applies the string check before removePayloadBody.
		AroundClosure closure = new PayloadContributionModelImpl$AjcClosure33(new Object[]{ this, idKey, Factory.makeJP(ajc$tjp_6, this, this, idKey)});
		ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
		try {
			UncaughtExceptionAspect.aspectOf().aroundMethod(proceedingJoinPoint);
		} finally {
			closure.unlink();
		}
	}
	
	/**
	 * Removes the payload registered under the component's contributor info from the active set if
	 * it is there, otherwise from the delayed set. At most one entry is removed, and nothing
	 * happens if neither set holds it.
	 */
	private void doRemove(InstallationPayloadComponent payloadComponent) {
		InstallationPayloadComponent existingPayload = payloadService.getPayloadByContributorInfo(payloadComponent
				.getContributorInfo());
		if (existingPayload != null) {
			payloadService.removePayload(existingPayload);
			return;
		}

		existingPayload = payloadService.getDelayedPayloadByContributorInfo(payloadComponent.getContributorInfo());
		if (existingPayload != null) {
			payloadService.removeDelayedPayload(existingPayload);
		}
	}

	private ContributorInfo buildInfo(String id) {
		// The calling class comes from ClassManager, so the contributor info carries the caller's
		// identity along with the idKey.
		Class<?> parentClass = classManager.getCallingClass(getClass());
		return buildInfo(id, parentClass);
	}

	/**
	 * Builds the owner display text as "bundle name - vendor" from the caller's bundle headers. A
	 * class outside any bundle gets an empty display name.
	 */
	private ContributorInfo buildInfo(String idKey, Class<?> parentClass) {
		Bundle bundle = FrameworkUtil.getBundle(parentClass);
		String ownerDisplayName = "";
		if (bundle != null) {
			String bundleName = bundle.getHeaders().get(Constants.BUNDLE_NAME);
			String vendorName = bundle.getHeaders().get(Constants.BUNDLE_VENDOR);
			ownerDisplayName = bundleName + " - " + vendorName;
		}
		return new PayloadContributorInfoImpl(getSymbolicName(parentClass), idKey, ownerDisplayName);
	}

	/**
	 * Identifies the owner by bundle symbolic name, or by the class's simple name when
	 * FrameworkUtil finds no bundle.
	 */
	private String getSymbolicName(Class<?> ownerClass) {
		Bundle bundle = FrameworkUtil.getBundle(ownerClass);
		if (bundle != null) {
			return bundle.getSymbolicName();
		} else {
			return ownerClass.getSimpleName();
		}
	}
	
	/**
	 * Looks in the active set first, then in the delayed set. Unlike getPayloadBody, it throws
	 * PayloadNotFoundException instead of returning null, so update and remove fail on an unknown
	 * key before changing anything.
	 */
	private InstallationPayloadComponent getPayloadFromService(ContributorInfo info) {
		InstallationPayloadComponent payload;
		payload = payloadService.getPayloadByContributorInfo(info);
		if (payload != null) {
			return payload;
		}
		
		payload = payloadService.getDelayedPayloadByContributorInfo(info);
		
		if (payload != null) {
			return payload;
		}
		
		throw new PayloadNotFoundException("No Payload found using key: " + info.getId());
	}
	
    /**
     * Creates one method-execution static part for each public method from its name, parameter
     * types and names, and return type. Factory.makeJP reads these when the public methods build
     * their join points.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PayloadContributionModelImpl.java",
            PayloadContributionModelImpl.class);
        ajc$tjp_0 =
            factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "createInertiaMatrix", "com.ur.polyscope.payload.impl.urcapapi.PayloadContributionModelImpl", "double:double:double:double:double:double:com.ur.urcap.api.domain.value.simple.MomentOfInertia$Unit", "ixx:iyy:izz:ixy:ixz:iyz:unit", "", "com.ur.urcap.api.domain.value.dynamics.InertiaMatrix"), 62);
        ajc$tjp_1 =
            factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "addPayload", "com.ur.polyscope.payload.impl.urcapapi.PayloadContributionModelImpl", "java.lang.String:java.lang.String:com.ur.urcap.api.domain.value.simple.Mass:com.ur.urcap.api.domain.value.Position", "idKey:suggestedName:mass:cog", "", "com.ur.urcap.api.domain.payload.Payload"), 77);
        ajc$tjp_2 =
            factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "addPayload", "com.ur.polyscope.payload.impl.urcapapi.PayloadContributionModelImpl", "java.lang.String:java.lang.String:com.ur.urcap.api.domain.value.simple.Mass:com.ur.urcap.api.domain.value.Position:com.ur.urcap.api.domain.value.dynamics.InertiaMatrix", "idKey:suggestedName:mass:cog:inertiaMatrix", "", "com.ur.urcap.api.domain.payload.Payload"), 91);
        ajc$tjp_3 =
            factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "getPayload", "com.ur.polyscope.payload.impl.urcapapi.PayloadContributionModelImpl", "java.lang.String", "idKey", "", "com.ur.urcap.api.domain.payload.Payload"), 146);
        ajc$tjp_4 =
            factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "updatePayload", "com.ur.polyscope.payload.impl.urcapapi.PayloadContributionModelImpl", "java.lang.String:com.ur.urcap.api.domain.value.simple.Mass:com.ur.urcap.api.domain.value.Position", "idKey:mass:cog", "", "void"), 157);
        ajc$tjp_5 =
            factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "updatePayload", "com.ur.polyscope.payload.impl.urcapapi.PayloadContributionModelImpl", "java.lang.String:com.ur.urcap.api.domain.value.simple.Mass:com.ur.urcap.api.domain.value.Position:com.ur.urcap.api.domain.value.dynamics.InertiaMatrix", "idKey:mass:cog:inertiaMatrix", "", "void"), 175);
        ajc$tjp_6 =
            factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "removePayload", "com.ur.polyscope.payload.impl.urcapapi.PayloadContributionModelImpl", "java.lang.String", "idKey", "", "void"), 198);
    }

	static {
		// Runs at class initialisation, so every ajc$tjp field is set before any instance exists
		// to make a public call.
		initJoinPoints();
	}

	/**
	 * Converts each component from the caller's unit to the internal SI value, then assembles a
	 * symmetric 3x3 matrix with the products of inertia mirrored about the diagonal.
	 */
	static final InertiaMatrix createInertiaMatrixBody(PayloadContributionModelImpl self, double ixx, double iyy, double izz, double ixy, double ixz, double iyz, MomentOfInertia.Unit unit, JoinPoint joinPoint) {
		double ixxSI = com.ur.polyscope.valueobjects.MomentOfInertia.create(ixx, com.ur.polyscope.valueobjects.MomentOfInertia.Unit.internal(unit)).asDouble();
		double iyySI = com.ur.polyscope.valueobjects.MomentOfInertia.create(iyy, com.ur.polyscope.valueobjects.MomentOfInertia.Unit.internal(unit)).asDouble();
		double izzSI = com.ur.polyscope.valueobjects.MomentOfInertia.create(izz, com.ur.polyscope.valueobjects.MomentOfInertia.Unit.internal(unit)).asDouble();
		double ixySI = com.ur.polyscope.valueobjects.MomentOfInertia.create(ixy, com.ur.polyscope.valueobjects.MomentOfInertia.Unit.internal(unit)).asDouble();
		double ixzSI = com.ur.polyscope.valueobjects.MomentOfInertia.create(ixz, com.ur.polyscope.valueobjects.MomentOfInertia.Unit.internal(unit)).asDouble();
		double iyzSI = com.ur.polyscope.valueobjects.MomentOfInertia.create(iyz, com.ur.polyscope.valueobjects.MomentOfInertia.Unit.internal(unit)).asDouble();
		// Matrix3d takes values row by row, so the rows are (ixx, ixy, ixz), (ixy, iyy, iyz) and
		// (ixz, iyz, izz). For example, ixy lands in both m01 and m10.
		return self.inertiaMatrixFactory.createInertiaMatrix(new Matrix3d(ixxSI, ixySI, ixzSI, ixySI, iyySI, iyzSI, ixzSI,
				iyzSI, izzSI));
	}

	/**
	 * Builds the contributor info and runs the duplicate and value checks. It then adds the
	 * payload under suggestedName with the centre of gravity in metres and wraps the service's
	 * component as an API Payload.
	 */
	static final Payload addPayloadBody(PayloadContributionModelImpl self, String idKey, String suggestedName, Mass mass, Position cog,
			JoinPoint joinPoint) {
		ContributorInfo contributorInfo = self.buildInfo(idKey);
		self.validatePayloadForAdding(contributorInfo, suggestedName, mass, cog);
		// Position components are read in metres, so a centre of gravity of 50 mm on x becomes
		// 0.05 here.
		Vector3d cogVector = new Vector3d(cog.getX(Length.Unit.M), cog.getY(Length.Unit.M), cog.getZ(Length.Unit.M));
		// The cast requires the Mass argument to be a Weight; any other Mass implementation fails
		// with ClassCastException after validation has passed.
		return self.payloadFactory.createPayloadWrapper(self.payloadService.addPayload(suggestedName, (Weight) mass, cogVector, contributorInfo));
	}

	/**
	 * Innermost wrapper for the four-argument add. StringNotNullOrEmptyAspect receives the
	 * original join point, and PayloadContributionModelImpl$AjcClosure3 runs addPayloadBody when
	 * it proceeds.
	 */
	static final Payload addPayloadStringCheckBody(PayloadContributionModelImpl self, String idKey, String suggestedName, Mass mass, Position cog,
			JoinPoint joinPoint) {
		AroundClosure closure = new PayloadContributionModelImpl$AjcClosure3(new Object[]{ self, idKey, suggestedName, mass, cog, joinPoint});
		ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
		try {
			return (Payload) StringNotNullOrEmptyAspect.aspectOf().aroundAnnotatedMethod(proceedingJoinPoint);
		} finally {
			closure.unlink();
		}
	}

	/**
	 * Middle wrapper: UncaughtExceptionAspect surrounds the string-check layer reached through
	 * PayloadContributionModelImpl$AjcClosure5.
	 */
	static final Payload addPayloadUncaughtBody(PayloadContributionModelImpl self, String idKey, String suggestedName, Mass mass, Position cog, JoinPoint joinPoint) {
		AroundClosure closure = new PayloadContributionModelImpl$AjcClosure5(new Object[]{ self, idKey, suggestedName, mass, cog, joinPoint});
		ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
		try {
			return (Payload) UncaughtExceptionAspect.aspectOf().aroundMethod(proceedingJoinPoint);
		} finally {
			closure.unlink();
		}
	}

	/**
	 * Like addPayloadBody, but it also validates the inertia matrix and stores it converted to a
	 * Matrix3d.
	 */
	static final Payload addPayloadWithInertiaBody(PayloadContributionModelImpl self, String idKey, String suggestedName, Mass mass, Position cog, InertiaMatrix inertiaMatrix,
			JoinPoint joinPoint) {
		ContributorInfo contributorInfo = self.buildInfo(idKey);
		self.validatePayloadForAdding(contributorInfo, suggestedName, mass, cog, inertiaMatrix);
		Vector3d cogVector = new Vector3d(cog.getX(Length.Unit.M), cog.getY(Length.Unit.M), cog.getZ(Length.Unit.M));
		return self.payloadFactory.createPayloadWrapper(self.payloadService.addPayload(suggestedName, (Weight) mass, cogVector,
				InertiaMatrixToMatrixConverter.convertInertiaMatrixToMatrix3d(inertiaMatrix), contributorInfo));
	}

	/**
	 * Innermost wrapper for the inertia add; PayloadContributionModelImpl$AjcClosure9 runs
	 * addPayloadWithInertiaBody.
	 */
	static final Payload addPayloadWithInertiaStringCheckBody(PayloadContributionModelImpl self, String idKey, String suggestedName, Mass mass, Position cog, InertiaMatrix inertiaMatrix,
			JoinPoint joinPoint) {
		AroundClosure closure = new PayloadContributionModelImpl$AjcClosure9(new Object[]{ self, idKey, suggestedName, mass, cog, inertiaMatrix, joinPoint});
		ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
		try {
			return (Payload) StringNotNullOrEmptyAspect.aspectOf().aroundAnnotatedMethod(proceedingJoinPoint);
		} finally {
			closure.unlink();
		}
	}

	/**
	 * Middle wrapper for the inertia add; PayloadContributionModelImpl$AjcClosure11 continues into
	 * the string-check layer.
	 */
	static final Payload addPayloadWithInertiaUncaughtBody(PayloadContributionModelImpl self, String idKey, String suggestedName, Mass mass, Position cog, InertiaMatrix inertiaMatrix,
			JoinPoint joinPoint) {
		AroundClosure closure = new PayloadContributionModelImpl$AjcClosure11(new Object[]{ self, idKey, suggestedName, mass, cog, inertiaMatrix, joinPoint});
		ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
		try {
			return (Payload) UncaughtExceptionAspect.aspectOf().aroundMethod(proceedingJoinPoint);
		} finally {
			closure.unlink();
		}
	}

	/**
	 * Returns null when no active payload exists for the key. Unlike update and remove, this
	 * method does not consult the delayed set, so a key held only there reads as absent.
	 */
	static final Payload getPayloadBody(PayloadContributionModelImpl self, String idKey, JoinPoint joinPoint) {
		ContributorInfo contributorInfo = self.buildInfo(idKey);
		InstallationPayloadComponent payload = self.payloadService.getPayloadByContributorInfo(contributorInfo);
		if (payload == null) {
			return null;
		} else {
			return self.payloadFactory.createPayloadWrapper(payload);
		}
	}

	/**
	 * Innermost wrapper for getPayload; PayloadContributionModelImpl$AjcClosure15 runs
	 * getPayloadBody.
	 */
	static final Payload getPayloadStringCheckBody(PayloadContributionModelImpl self, String idKey, JoinPoint joinPoint) {
		AroundClosure closure = new PayloadContributionModelImpl$AjcClosure15(new Object[]{ self, idKey, joinPoint});
		ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
		try {
			return (Payload) StringNotNullOrEmptyAspect.aspectOf().aroundAnnotatedMethod(proceedingJoinPoint);
		} finally {
			closure.unlink();
		}
	}

	/**
	 * Replaces the payload rather than editing it. The old component is found and the new values
	 * are checked under its existing name. The old component is then removed, and a new one is
	 * added with the same name and contributor info.
	 */
	static final void updatePayloadBody(PayloadContributionModelImpl self, String idKey, Mass mass, Position cog,
			JoinPoint joinPoint) {
		ContributorInfo contributorInfo = self.buildInfo(idKey);
		InstallationPayloadComponent oldPayloadComponent = self.getPayloadFromService(contributorInfo);

		// Read before the removal, so the comparison below uses the default as it stood while the
		// old component was still registered.
		InstallationPayloadComponent installationDefault = self.payloadService.getInstallationDefaultPayload();

		// Validation runs before doRemove, so an illegal mass or centre of gravity throws and
		// leaves the old payload in place.
		self.validatePayload(oldPayloadComponent.getName(), mass, cog);

		self.doRemove(oldPayloadComponent);
		Vector3d cogVector = new Vector3d(cog.getX(Length.Unit.M), cog.getY(Length.Unit.M), cog.getZ(Length.Unit.M));
		InstallationPayloadComponent newPayloadComponent = self.payloadService.addPayload(oldPayloadComponent.getName(), (Weight) mass, cogVector,
				contributorInfo);

		// If the replaced payload was the installation default, the new component takes over that
		// role; otherwise the default is left unchanged.
		if (oldPayloadComponent.equals(installationDefault)) {
			self.payloadService.setInstallationDefaultPayload(newPayloadComponent);
		}
	}

	/**
	 * Innermost wrapper for the three-argument update; PayloadContributionModelImpl$AjcClosure19
	 * runs updatePayloadBody.
	 */
	static final void updatePayloadStringCheckBody(PayloadContributionModelImpl self, String idKey, Mass mass, Position cog,
			JoinPoint joinPoint)  {
		AroundClosure closure = new PayloadContributionModelImpl$AjcClosure19(new Object[]{ self, idKey, mass, cog, joinPoint});
		ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
		try {
			StringNotNullOrEmptyAspect.aspectOf().aroundAnnotatedMethod(proceedingJoinPoint);
		} finally {
			closure.unlink();
		}
	}

	/**
	 * Middle wrapper; PayloadContributionModelImpl$AjcClosure21 continues into the string-check
	 * layer.
	 */
	static final void updatePayloadUncaughtBody(PayloadContributionModelImpl self, String idKey, Mass mass, Position cog, JoinPoint joinPoint)  {
		AroundClosure closure = new PayloadContributionModelImpl$AjcClosure21(new Object[]{ self, idKey, mass, cog, joinPoint});
		ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
		try {
			UncaughtExceptionAspect.aspectOf().aroundMethod(proceedingJoinPoint);
		} finally {
			closure.unlink();
		}
	}

	/**
	 * Same replace sequence as updatePayloadBody, with the inertia matrix validated alongside mass
	 * and centre of gravity and stored as a Matrix3d.
	 */
	static final void updatePayloadWithInertiaBody(PayloadContributionModelImpl self, String idKey, Mass mass, Position cog, InertiaMatrix inertiaMatrix,
			JoinPoint joinPoint) {
		ContributorInfo contributorInfo = self.buildInfo(idKey);
		InstallationPayloadComponent oldPayloadComponent = self.getPayloadFromService(contributorInfo);
		
		InstallationPayloadComponent installationDefault = self.payloadService.getInstallationDefaultPayload();
		
		// The inertia checks run here too, still before removal, so a rejected matrix leaves the
		// old payload registered.
		self.validatePayload(oldPayloadComponent.getName(), mass, cog, inertiaMatrix);
		
		self.doRemove(oldPayloadComponent);
		Vector3d cogVector = new Vector3d(cog.getX(Length.Unit.M), cog.getY(Length.Unit.M), cog.getZ(Length.Unit.M));
		InstallationPayloadComponent newPayloadComponent = self.payloadService.addPayload(oldPayloadComponent.getName(), (Weight) mass,
				cogVector, InertiaMatrixToMatrixConverter.convertInertiaMatrixToMatrix3d(inertiaMatrix), contributorInfo);
		
		if (oldPayloadComponent.equals(installationDefault)) {
			self.payloadService.setInstallationDefaultPayload(newPayloadComponent);
		}
		
	}

	/**
	 * Innermost wrapper for the inertia update; PayloadContributionModelImpl$AjcClosure25 runs
	 * updatePayloadWithInertiaBody.
	 */
	static final void updatePayloadWithInertiaStringCheckBody(PayloadContributionModelImpl self, String idKey, Mass mass, Position cog, InertiaMatrix inertiaMatrix,
			JoinPoint joinPoint)  {
		AroundClosure closure = new PayloadContributionModelImpl$AjcClosure25(new Object[]{ self, idKey, mass, cog, inertiaMatrix, joinPoint});
		ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
		try {
			StringNotNullOrEmptyAspect.aspectOf().aroundAnnotatedMethod(proceedingJoinPoint);
		} finally {
			closure.unlink();
		}
	}

	/**
	 * Middle wrapper for the inertia update; PayloadContributionModelImpl$AjcClosure27 continues
	 * into the string-check layer.
	 */
	static final void updatePayloadWithInertiaUncaughtBody(PayloadContributionModelImpl self, String idKey, Mass mass, Position cog, InertiaMatrix inertiaMatrix,
			JoinPoint joinPoint)  {
		AroundClosure closure = new PayloadContributionModelImpl$AjcClosure27(new Object[]{ self, idKey, mass, cog, inertiaMatrix, joinPoint});
		ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
		try {
			UncaughtExceptionAspect.aspectOf().aroundMethod(proceedingJoinPoint);
		} finally {
			closure.unlink();
		}
	}

	/**
	 * An unknown key fails with PayloadNotFoundException from getPayloadFromService. Otherwise the
	 * component is removed from whichever set holds it.
	 */
	static final void removePayloadBody(PayloadContributionModelImpl self, String idKey, JoinPoint joinPoint) {
		ContributorInfo contributorInfo = self.buildInfo(idKey);
		InstallationPayloadComponent oldPayloadComponent = self.getPayloadFromService(contributorInfo);
		self.doRemove(oldPayloadComponent);
	}

	/**
	 * Innermost wrapper for removePayload; PayloadContributionModelImpl$AjcClosure31 runs
	 * removePayloadBody.
	 */
	static final void removePayloadStringCheckBody(PayloadContributionModelImpl self, String idKey, JoinPoint joinPoint)  {
		AroundClosure closure = new PayloadContributionModelImpl$AjcClosure31(new Object[]{ self, idKey, joinPoint});
		ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
		try {
			StringNotNullOrEmptyAspect.aspectOf().aroundAnnotatedMethod(proceedingJoinPoint);
		} finally {
			closure.unlink();
		}
	}
}
