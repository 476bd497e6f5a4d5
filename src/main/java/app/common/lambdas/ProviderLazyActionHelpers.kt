package app.common.lambdas
