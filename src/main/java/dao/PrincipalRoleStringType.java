/*
 * ORMLite persister that stores PrincipalRoleModel values as strings and reads them back. Three
 * strings beginning with "User" map to the matching Principal constants. Every other string falls
 * back to EnumStringType's usual lookup by name.
 */
package dao;

import com.amazon.zocalo.androidclient.model.PrincipalRoleModel;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.EnumStringType;

import java.sql.SQLException;

/**
 * Custom string type for ORMLite to convert the PrincipalRoleModel.
 */
public final class PrincipalRoleStringType extends EnumStringType {

    public static final PrincipalRoleStringType INSTANCE = new PrincipalRoleStringType();

    public PrincipalRoleStringType() {
        // Registers the persister for SQL STRING columns and for Enum classes.
        super(SqlType.STRING, new Class<?>[]{Enum.class});
    }

    @Override
    public Object sqlArgToJava(final FieldType fieldType, final Object sqlArg,
                               final int columnPos) throws SQLException {
        // A null column value stays null instead of being looked up.
        if (sqlArg == null) {
            return null;
        } else if (((String)sqlArg).equals("UserIsContributor")) {
            return PrincipalRoleModel.PrincipalIsContributor;
        } else if (((String)sqlArg).equals("UserIsViewer")) {
            return PrincipalRoleModel.PrincipalIsViewer;
        } else if (((String)sqlArg).equals("UserPermissionUnknown")) {
            return PrincipalRoleModel.PrincipalRoleUnknown;
        } else {
            // Any other string, including the Principal constants' own names, is resolved by the
            // superclass against the field's enum type.
            return super.sqlArgToJava(fieldType, sqlArg, columnPos);
        }
    }
}
