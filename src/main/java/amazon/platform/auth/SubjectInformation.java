package amazon.platform.auth;

public class SubjectInformation {
    private static final String unknownIdentity_friendlyName = "unknown";
    private static final String unknownIdentity_subjectID = "amzn1:sid:00000000-0000-0000-0000-000000000000";
    /**
     * A single shared instance. isUnknownIdentity matches by subjectID, so any instance built with
     * the same ID also counts as unknown.
     */
    private final static SubjectInformation unknownIdentity = new SubjectInformation();
    private final String _friendlyName;
    private final String _subjectID;
    private final boolean _verified;
    private final String _token;

    
    /**
     * Builds only the shared unknown-identity instance: unverified and without a token.
     */
    private SubjectInformation() {
        _subjectID = unknownIdentity_subjectID;
        _friendlyName = unknownIdentity_friendlyName;
        _verified = false;
        _token = null;
    }
    
    
    /**
     * Must specify both a subjectID and a friendlyName
     * 
     * @param subjectID
     * @param friendlyName
     */
    public SubjectInformation(String subjectID, String friendlyName) {
        if (subjectID == null || friendlyName == null)
            throw new NullPointerException( "friendlyName and subjectID cannot be null" );

        _subjectID = subjectID;
        _friendlyName = friendlyName;
        _token = null;
        _verified = false;
    }

    /**
     * Like the two-argument form, but the caller states whether the identity was verified. The
     * token stays null.
     */
    public SubjectInformation(String subjectID, String friendlyName, boolean verified) {
        if (subjectID == null || friendlyName == null)
            throw new NullPointerException( "friendlyName and subjectID cannot be null" );

        _subjectID = subjectID;
        _friendlyName = friendlyName;
        _token = null;
        _verified = verified;
    }
    
    /**
     * The token may be null. Only subjectID and friendlyName are checked.
     */
    public SubjectInformation(String subjectID, String friendlyName, String token, boolean verified) {
        if (subjectID == null || friendlyName == null)
            throw new NullPointerException( "friendlyName and subjectID cannot be null" );

        _subjectID = subjectID;
        _friendlyName = friendlyName;
        _token = token;
        _verified = verified;
    }
    
    
    public final static SubjectInformation getUnknownIdentity() {
        return unknownIdentity;
    }
    
    
    /**
     * Equality uses subjectID alone. A verified and an unverified instance with the same ID are
     * equal, whatever their names or tokens.
     */
    @Override
    public final boolean equals( Object obj ) {
        if (obj instanceof SubjectInformation) {
            SubjectInformation other = (SubjectInformation) obj;
            if (other == this)
                return true;
            else
                return _subjectID.equals( other.getSubjectID() );
        }
        return false;
    }
    

    /**
     * The friendlyName may be made up for the end-user.
     * 
     * @return a non-unique human readable name
     */
    public final String getFriendlyName() {
        return _friendlyName;
    }
    

    /**
     * The subjectID should be unique for a given identity verification scheme
     * involving multiple SubjectInformation instances.  This way if multiple 
     * instances are compared, the determination regarding equivalence is easy 
     * to make.  The friendlyName may be the same for different SubjectInformation 
     * instances, but the subjectIDs never will be.
     * 
     * @return a unique identifier for this identity
     */
    public final String getSubjectID() {
        return _subjectID;
    }
    
    
    /**
     * Returns the token that was used to identify this SubjectInformation.
     * Never persist a returned value. Should only be used for a short time
     * while validating a token, after which the token should be removed
     * from memory.
     * 
     * @return identity token or null if no token was used
     */
    public final String getToken() {
        return _token;
    }


    
    /**
     * Hashes subjectID only, to stay consistent with equals.
     */
    @Override
    public final int hashCode() {
        return _subjectID.hashCode();
    }
    

    /**
     * Tests to see if the SubjectInformation's subjectID string matches that 
     * of the unknown identity's 
     * 
     * @return true if this is the unknown identity
     */
    public final boolean isUnknownIdentity() {
        return _subjectID.equals( unknownIdentity_subjectID );
    }
    
    
    /**
     * True if the identity has been validated using a token or other mechanism that's more
     * secure than self proclamation
     */
    public final boolean isVerified() {
      return _verified;
    }
}
